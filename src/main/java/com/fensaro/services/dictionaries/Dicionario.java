package com.fensaro.services.dictionaries;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Persistent data dictionary: a code, a name, a description and a field set; getters load the
 * object first and setters mark it dirty when it is persistent.
 */
public class Dicionario implements Serializable, IPersistent {

    private int codigo;
    private String descricao;
    private String nome;
    private ConjuntoCampo conjuntoCampos;
    
    public Dicionario() {
    	this.codigo = 0;
    	this.descricao = "";
    	this.nome = "";
        this.setConjuntoCampos(new ConjuntoCampo());
    }

    /**
     *  Método que retorna os campos de cadastro com o código de cadastro informado
     * @throws ExcecaoObjetoInexistente se nenhum campo for encontrado
     * @return Campos do cadastro
     */
    public Collection buscaPorCadastro(int cadastro) throws ExcecaoObjetoInexistente{
        Vector vetor = new Vector();
        Enumeration en = this.getConjuntoCampos().elementos();
        while (en.hasMoreElements()){
            Campo cmp = (Campo)en.nextElement();
            if (cmp instanceof CampoCadastro)
                if(((CampoCadastro)cmp).getCodigoCadastro() == cadastro) 
                    vetor.add(cmp);
        }
        if (vetor.size() == 0)
            throw new ExcecaoObjetoInexistente();
        return vetor;        
    }
        
    public int getCodigo() {
    if(this.ODIObjectState < 0)
        ObjectStore.fetch(this);
	    return codigo;
	}

    public ConjuntoCampo getConjuntoCampos() {
    if(this.ODIObjectState < 0)
        ObjectStore.fetch(this);
	    return conjuntoCampos;
	}

    public String getDescricao() {
    if(this.ODIObjectState < 0)
        ObjectStore.fetch(this);
	    return descricao;
	}

    public String getNome() {
    if(this.ODIObjectState < 0)
        ObjectStore.fetch(this);
        return nome;
    }

    /**
     * Empties the current field set rather than replacing it, so this object is not itself marked
     * dirty.
     */
    public void limpaConjuntos() {
        this.getConjuntoCampos().clear();
    }

    public void setCodigo(int newValue){
        if((this.ODIObjectState & 0x02) != 0){
            ObjectStore.dirty(this);
        }
        codigo = newValue;
    }

    public void setConjuntoCampos(ConjuntoCampo newValue){
        if((this.ODIObjectState & 0x02) != 0){
            ObjectStore.dirty(this);
        }
        conjuntoCampos = newValue;
    }

    public void setDescricao(String newValue){
        if((this.ODIObjectState & 0x02) != 0){
            ObjectStore.dirty(this);
        }
        descricao = newValue;
    }

    public void setNome(String newValue){
        if((this.ODIObjectState & 0x02) != 0){
            ObjectStore.dirty(this);
        }
        nome = newValue;
    }

    /**
     * Reads every field's attributes, and nested arrays and composites, so they are loaded while
     * the store is open.
     */
    public void touch(){
        ConjuntoCampo cc = this.getConjuntoCampos();
        Enumeration e = cc.elementos();
        while (e.hasMoreElements()) {
            Campo c = (Campo)e.nextElement();
            // The return values are discarded; the reads exist only for their loading effect.
            c.getNome();
            c.getDescricao();
            if (c instanceof CampoDisplay){
                CampoDisplay cd = (CampoDisplay)c;
                cd.getValorAtual();
            }
            if (c instanceof CampoCompleto){
                CampoCompleto co = (CampoCompleto)c;
                co.getValorDefault();
                co.getTipo();
            }
            if (c instanceof CampoArray){
                CampoArray ca = (CampoArray)c;
                ca.touch();
            }
            if (c instanceof CampoComposto){
                CampoComposto cm = (CampoComposto)c;
                cm.touch();
            }
        }  
    }

   //   Indicator stored as a field to mark an unassigned object identifier.
   private transient ObjectReference ODIref;

   //   Indicator stored as a field used by the object state machine.
   public transient byte ODIObjectState;

   //   Sets the object reference.
   public void ODIsetRef(ObjectReference ref) {
       this.ODIref = ref;
   }

   //   Gets the object state vector for the state machine. Used by checking on
   //   states.
   //   @return state of the object
   public byte ODIgetState() {
       return this.ODIObjectState;
   }

   //   Sets the object state vector for the state machine. Invoked by state
   //   transitions.
   //   @param  state  new state
   public void ODIsetState(byte state) {
       this.ODIObjectState = state;
   }

   //   Gets the object reference.
   public ObjectReference ODIgetRef() {
       return this.ODIref;
   }

   /**
    * Shallow copy: the clone shares conjuntoCampos with the original but gets its own hash code
    * and no store identity.
    */
   protected synchronized Object clone() throws CloneNotSupportedException {
       //   Load the original object from the store.
       if(this.ODIObjectState < 0)
           ObjectStore.fetch(this);

       Dicionario clone = (Dicionario) super.clone();

       //   Reset the hash code, equal objects should NOT have equal hash codes,
       //   so assign a new value.
       clone.ODITheHashCode = clone.ODIComputeHashCode();

       //   Clear the newly copied ojects markers, so it isn't treated like the
       //   original.
       clone.ODIref = null;
       clone.ODIObjectState = 0;
       return clone;
   }

   public int hashCode() {
       //   Fetch if necessary, so we can make a definite comparison.
       if(this.ODIObjectState < 0)
           ObjectStore.fetch(this);

       return ODITheHashCode;
   }

   private int ODIComputeHashCode() {
       return HashPersistent.getNextHashCode();
   }
   private int ODITheHashCode = HashPersistent.getNextHashCode();
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.dictionaries.Dicionario");

   /**
    * Indexes 1 to 5 follow the field order in DicionarioClassInfo; reordering either breaks
    * loading.
    */
   public void initializeContents(GenericObject genericobject) {
       this.ODITheHashCode = genericobject.getIntField(1, Dicionario.myOdiClassInfoInstance);
       this.conjuntoCampos = (ConjuntoCampo) genericobject.getClassField(2, Dicionario.myOdiClassInfoInstance);
       this.codigo = genericobject.getIntField(3, Dicionario.myOdiClassInfoInstance);
       this.descricao = (String) genericobject.getStringField(4, Dicionario.myOdiClassInfoInstance);
       this.nome = (String) genericobject.getStringField(5, Dicionario.myOdiClassInfoInstance);
   }

   public void flushContents(GenericObject genericobject) {
   genericobject.setIntField(1, ODITheHashCode, Dicionario.myOdiClassInfoInstance);
   genericobject.setClassField(2, this.conjuntoCampos, Dicionario.myOdiClassInfoInstance);
   genericobject.setIntField(3, this.codigo, Dicionario.myOdiClassInfoInstance);
   genericobject.setStringField(4, this.descricao, Dicionario.myOdiClassInfoInstance);
   genericobject.setStringField(5, this.nome, Dicionario.myOdiClassInfoInstance);
   }

   public void clearContents() {
   ODITheHashCode = 0;
   conjuntoCampos = null;
   codigo = 0;
   descricao = null;
   nome = null;
   }

   //   Constructor used by the class info to create the persistent object.
   public Dicionario(ClassInfo info) {
   }

}
