/*
 * Base class for sale-transaction events: a required NSU that also serves as the key, a required
 * time, and a hash code that persists with the object. It implements the ObjectStore IPersistent
 * contract by hand. The store keeps a reference and a state byte in it, and initializeContents,
 * flushContents and clearContents copy the three stored fields. Getters and setters fetch the
 * object before they read, and the setters mark it dirty before they write. Subclasses add their
 * own fields and then call these methods. The main method is a small self-test of the null-NSU
 * check.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.IOException;

/**
 * Classe que representa uma proposta de eventos na transação
 * 
 */

public class EventoTransacao implements com.fensaro.info.tiposGerais.Persistente, IPersistent {
    /**
     * The initializer runs in every constructor, including the ClassInfo one, but
     * initializeContents then replaces the value with the stored hash. A reloaded object therefore
     * keeps the hash it had when it was saved.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private static final String NSU_INVALIDO = "TRVE02"; // código nulo
    private static final String HORA_INVALIDA = "TRVE18"; // hora nula

  // identificador da proposta
  private String nsu;
  private com.fensaro.info.datas.Hora hora;

  private static final long serialVersionUID = 2426725135183530619L;

  /**
   * Construtor para que se possa restabelecer o objeto a partir do banco de dados
   * 
   */
  protected EventoTransacao() {
  }

  public EventoTransacao(String cod_nsu, com.fensaro.info.datas.Hora hora)
      throws com.fensaro.services.exceptions.ExcecaoStringInvalido,  com.fensaro.info.datas.ExcecaoHoraInvalida  {
    super();
    // Both setters run, so a null NSU or a null time makes the constructor throw.
    setNSU(cod_nsu);
    setHora(hora);
  }

  /**
   * The key is built from the NSU alone, so two events with the same NSU have equal keys.
   */
  public com.fensaro.info.tiposGerais.Chave getChave() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return new com.fensaro.info.tiposGerais.ChaveString(nsu);
  }

  public String getChaveString() {
    return getChave().toString();
  }

   /**
    * A null NSU or time is left unset in the result instead of being wrapped.
    */
   public com.fensaro.info.transacoes.venda.DadoEventoTransacao getDado()      {   
       com.fensaro.info.transacoes.venda.DadoEventoTransacao dados = new com.fensaro.info.transacoes.venda.DadoEventoTransacao();
       if (getNsu() != null)   {
           DadoString dadoNsu = new DadoString();
           dadoNsu.setValor(getNsu());
           dados.setNsu(dadoNsu);
       }      
	   if (getHora() != null)   {
		   DadoHora dadoHora = new DadoHora();
		   dadoHora.setValor(getHora());
		   dados.setHora(dadoHora);
	   }        
       return dados;
   }    

  public com.fensaro.info.datas.Hora getHora() {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.hora;
  }

  public String getNsu() {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.nsu;
  }
  
  /**
   * Checks that a non-null NSU is accepted and that a null NSU raises ExcecaoStringInvalido. If
   * the second constructor returns normally, the test reports an error. An IOException from the
   * Testador calls is printed.
   */
  public static void main(String args[]) {

    try {
      Testador testador = new Testador("EventoTransacao");
       {
        // Exceção esperada: Nsu invalido
      
         try {
             new EventoTransacao("cod", new Hora());
            try {
               new EventoTransacao(null, new Hora());
               testador.imprime("Excecao Esperada Gerada n\u00e3o foi gerada!",
                  "ERRO", "erro!");
            } catch (ExcecaoStringInvalido e) {
               testador.imprime("Excecao Esperada Gerada:", "OK", "OK");
               // excecao esperada
            }
        
            testador.finaliza();          
         } catch (ExcecaoP2k e) {
            testador.imprime("Erro - Excecao Inesperada", "ERRO", e + //$NON-NLS-1$
                " classe=" + e.getClass() + " id=" + e.getCodigo() + " msg=" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                + e.getMessage());
            testador.finaliza();
         }
      
       }
    } catch (IOException ioe) {
      System.out.println(ioe);
      ioe.printStackTrace();
    }
  }

  public void setHora(com.fensaro.info.datas.Hora novaHora) throws com.fensaro.info.datas.ExcecaoHoraInvalida  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // The check comes after the fetch and before dirty, so a null time throws TRVE18 and leaves
    // the field and the dirty state unchanged.
    if (novaHora == null) {
      throw new ExcecaoHoraInvalida(HORA_INVALIDA);
    }
    if ((this.ODIObjectState & 0x2) != 0) {
      ObjectStore.dirty(this);
    }
    this.hora = novaHora;
  }

  public void setNSU(String nsuNovo) throws com.fensaro.services.exceptions.ExcecaoStringInvalido  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // Same order as setHora: a null NSU throws TRVE02 before anything is changed.
    if (nsuNovo == null) {
      throw new ExcecaoStringInvalido(NSU_INVALIDO);
    }
    if ((this.ODIObjectState & 0x2) != 0) {
      ObjectStore.dirty(this);
    }
    this.nsu = nsuNovo;
  }

  

  /**
   * Both are transient, so Java serialization skips them. The store sets them through ODIsetRef
   * and ODIsetState.
   */
  private transient ObjectReference ODIref;
  public transient byte ODIObjectState;

  public ObjectReference ODIgetRef() {
    return this.ODIref;
  }

  public void ODIsetRef(ObjectReference objectreference) {
    this.ODIref = objectreference;
  }

  public byte ODIgetState() {
    return this.ODIObjectState;
  }

  public void ODIsetState(byte state) {
    this.ODIObjectState = state;
  }

  protected synchronized Object clone() throws CloneNotSupportedException {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    EventoTransacao objClone = (EventoTransacao) super.clone();

    // The clone gets a fresh hash code, no store reference and state 0. It is therefore detached
    // from the store and is not fetched or marked dirty like the object it came from.
    objClone.ODITheHashCode = objClone.ODIComputeHashCode();
    objClone.ODIref = null;
    objClone.ODIObjectState = 0;

    return objClone;
  }

  /**
   * Fetches first, because on a loaded object the real hash is the one read back in
   * initializeContents.
   */
  public int hashCode() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.ODITheHashCode;
  }

  private int ODIComputeHashCode() {
    int cdHash = HashPersistent.getNextHashCode();
    return cdHash;
  }


 static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.EventoTransacao");

  public void initializeContents(GenericObject object)
  {
    ClassInfo classInfo = EventoTransacao.myOdiClassInfoInstance;

    // Reads fields 1 to 3 in the order set by EventoTransacaoClassInfo. Subclasses call this after
    // reading their own fields.
    this.ODITheHashCode = object.getIntField(1, classInfo);
    this.nsu = object.getStringField(2, classInfo);
    this.hora = ((Hora)object.getClassField(3, classInfo));
  }

  public void flushContents(GenericObject object)
  {
    ClassInfo classInfo = EventoTransacao.myOdiClassInfoInstance;

    object.setIntField(1, this.ODITheHashCode, classInfo);
    object.setStringField(2, this.nsu, classInfo);
    object.setClassField(3, this.hora, classInfo);
  }

  public void clearContents() {
    this.ODITheHashCode = 0;
    this.nsu = null;
    this.hora = null;
  }

  /**
   * Leaves the NSU and time null, with no checks, so the store can build an empty shell for
   * initializeContents to fill.
   */
  public EventoTransacao(ClassInfo info)
  {
  }
}
