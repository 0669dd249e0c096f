package com.fensaro.services.dictionaries;

import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.tiposGerais.VetorObject;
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
 * Persistent set of fields with no duplicates; every read first loads the object from the store
 * when its state is negative.
 */
public class ConjuntoCampo implements Serializable, IPersistent {

    private VetorObject/*<Campo>*/ elementos;
    
    public ConjuntoCampo() {
        this.elementos = new VetorObject();
    }

    public void clear() {
        // Bit 0x02 of the state means the object is persistent, so it must be marked dirty before
        // its contents change.
        if((this.ODIObjectState & 0x02) != 0){
            ObjectStore.dirty(this);
        }
        // Replaces the vector instead of emptying it, so the previous vector is no longer
        // referenced from here.
        this.elementos = new VetorObject();
    }

    public boolean consulta(Campo elemento) {
        if(this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.elementos.contem(elemento);
    }

    /**
     * Matches by name on the top level only; nested fields are not searched.
     */
    public boolean consulta(String codCampo) {
        if(this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Walks the list directly, relying on the fetch just done above.
        Enumeration enumeration = ((VetorCSI)this.elementos).elementos();        

        while (enumeration.hasMoreElements()) {
            Campo c = (Campo)enumeration.nextElement();
            if (c.getNome().equals(codCampo)) {
                return true;
            }
        }
        return false;
    }

    public void deleta(Campo elemento) {
        if(this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        this.elementos.exclui(elemento);
    }

    /**
     * Removes c from this level when present; otherwise searches arrays recursively and the
     * unitary sets of composites, one level deep.
     */
    public void deletaRecursivo (Campo c){
        //se nao contem
        if (!this.consulta(c)){
            Enumeration enumeration = this.elementos();
            //percorre os elementos
            while(enumeration.hasMoreElements()){
                Campo cmp = (Campo)enumeration.nextElement();
                //se for um array
                if (cmp instanceof CampoArray)
                    //procura dentro do conjunto do array
                    ((CampoArray)cmp).getConjuntoDeCampos().deletaRecursivo(c);
                //se for um composto e o item eh unitario
                if (cmp instanceof CampoComposto && c instanceof CampoUnitario)
                    //procura dentro do conjunto decampos unitarios do composto
                    ((CampoComposto)cmp).getConjuntoCamposUnitarios().deleta((CampoUnitario)c);
            }
        }
        else
            this.deleta(c);
    }

    public Campo elementoEm(int i) {
        if(this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return (Campo)this.elementos.buscaEm(i);
    }

    public Enumeration elementos() {
        if(this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return ((VetorCSI)this.elementos).elementos();
    }

    /**
     * Top-level lookup by exact name; fails with an exception rather than returning null.
     */
    public Campo getCampo(String nome) throws ExcecaoCampoNaoEncontrado {

        Enumeration enumeration = this.elementos();

        while (enumeration.hasMoreElements()) {
            Campo c = (Campo)enumeration.nextElement();
            if (c.getNome().equals(nome)) {
            return c;
        }
        }

        throw new ExcecaoCampoNaoEncontrado("Campo com o nome "
                                        + nome + " não foi encontrado no conjunto de campos");
    }

    /**
     * Order matters: complete fields inside a composite are checked before the composite's own
     * name, so a nested name wins over a top-level one found later.
     */
    public Campo getCampoRecursivo(String nome) throws ExcecaoCampoNaoEncontrado {

        Enumeration enumeration = this.elementos();

        //loop para percorrer os elementos da lista
        while (enumeration.hasMoreElements()) {
            Campo c = (Campo)enumeration.nextElement();
            //se for um campo composto
            if (c instanceof CampoComposto){
                CampoComposto composto = (CampoComposto)c;
                //enumeration para percorrer o conjunto de compo completo do composto
                Enumeration enum2 = composto.getConjuntoCamposUnitarios().elementos();
                //loop para percorrer os elementos
                while(enum2.hasMoreElements()){
                    CampoUnitario c2 = (CampoUnitario)enum2.nextElement();
                    //se for um campo completo
                    if (c2 instanceof CampoCompleto){
                        //se o nome eh igual ao desejado
                        if (((CampoCompleto)c2).getNome().equals(nome))
                            //retorna o campo
                            return c2;
                    }
                }
            }
            //se for um array
            if (c instanceof CampoArray){
                CampoArray array = (CampoArray)c;
                //se a estrutura do array for um composto
                if (array.getEstrutura() instanceof CampoComposto){
                    CampoComposto composto = (CampoComposto)array.getEstrutura();
                    //enumeration para percorrer o conjunto de compo completo do composto
                    Enumeration enum2 = composto.getConjuntoCamposUnitarios().elementos();
                    //loop para percorrer os elementos
                    while(enum2.hasMoreElements()){
                        CampoUnitario c2 = (CampoUnitario)enum2.nextElement();
                        //se for um campo completo
                        if (c2 instanceof CampoCompleto){
                            //se o nome eh igual ao desejado
                            if (((CampoCompleto)c2).getNome().equals(nome))
                                //retorna o campo
                                return c2;
                        }
                    }
                }
                //se o nome da estrutura eh igual ao desejado
                if (array.getEstrutura().getNome().equals(nome))
                    //retorna a estrura do array
                    return array.getEstrutura();
            }

            //se nao for composto nem array ou se o nome nao for igual ao desejado
            //procura no conjunto normalmente
            if (c.getNome().equals(nome)) {
            return c;
        }

        }

        throw new ExcecaoCampoNaoEncontrado("Campo com o nome "
                                        + nome + " não foi encontrado no conjunto de campos");
    }

    /**
     * An empty category selects every array; otherwise only arrays whose category is equal, and an
     * empty result is reported as an exception.
     */
    public Collection getCamposArrayPorCategoria(String categoria) throws ExcecaoObjetoInexistente{
        //vetor a ser retornado
        Vector v = new Vector();

        Enumeration en = this.elementos();
        while(en.hasMoreElements()){
            Campo cmp = (Campo)en.nextElement();
            //se for "" inclui todos os arrays
            if (categoria.equals("") && cmp instanceof CampoArray)
                v.add(cmp);
            else
                //se a categoria for igual a parametro
                if (cmp.getCategoria().equals(categoria) && cmp instanceof CampoArray)
                    v.add(cmp);
        }
        //se o vetor eh vazio, entao nao ha campos
        if (v.size() == 0)
            throw new ExcecaoObjetoInexistente();
        return v;
    }

    public Collection getCamposCompostosPorCategoria(String categoria) throws ExcecaoObjetoInexistente{
        //vetor a ser retornado
        Vector v = new Vector();

        Enumeration en = this.elementos();
        while(en.hasMoreElements()){
            Campo cmp = (Campo)en.nextElement();
            //se for "" inclui todos os compostos
            if (categoria.equals("") && cmp instanceof CampoComposto)
                v.add(cmp);
            else
                //se a categoria for igual a parametro
                if (cmp.getCategoria().equals(categoria) && cmp instanceof CampoComposto)
                    v.add(cmp);
        }
        //se o vetor eh vazio, entao nao ha campos
        if (v.size() == 0)
            throw new ExcecaoObjetoInexistente();
        return v;
    }

    /**
     * As above but for any kind of field; calls getCategoria on each field when a category is
     * given.
     */
    public Collection getCamposPorCategoria(String categoria) throws ExcecaoObjetoInexistente{
        //vetor a ser retornado
        Vector v = new Vector();

       Enumeration en = this.elementos();
       while(en.hasMoreElements()){
           Campo cmp = (Campo)en.nextElement();
           //se for "" inclui todos os campos
           if (categoria.equals(""))
                v.add(cmp);
           else
               //se a categoria for igual a parametro
               if (cmp.getCategoria().equals(categoria))
                   v.add(cmp);
       }
       //se o vetor eh vazio, entao nao ha campos
       if (v.size() == 0)
           throw new ExcecaoObjetoInexistente();
       return v;
    }

    public int getQtdElementos() {
        if(this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return ((VetorCSI)this.elementos).tamanho();
    }

    /**
     * Ignores duplicates, so the set holds each field once according to contem.
     */
    public void inclui(Campo elemento) {
        if(this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        if (!this.elementos.contem(elemento)) {
            this.elementos.inclui(elemento);
        }
    }

    public int size() {
        if(this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return ((VetorCSI)this.elementos).tamanho();
    }

    public boolean vazio() {
        if(this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return (((VetorCSI)this.elementos).tamanho() == 0);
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
     * The clone gets a fresh hash code and no store reference or state, so the store treats it as
     * a new, transient object.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        //   Load the original object from the store.
        if(this.ODIObjectState < 0)
            ObjectStore.fetch(this);

        ConjuntoCampo clone = (ConjuntoCampo) super.clone();

        //   Reset the hash code, equal objects should NOT have equal hash codes,
        //   so assign a new value.
        clone.ODITheHashCode = clone.ODIComputeHashCode();

        //   Clear the newly copied ojects markers, so it isn't treated like the
        //   original.
        clone.ODIref = null;
        clone.ODIObjectState = 0;
        return clone;
    }

    /**
     * The hash code is an identity drawn from a counter, not derived from the contents; it is
     * persisted so it stays stable across loads.
     */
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
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.dictionaries.ConjuntoCampo");

    /**
     * Field indexes 1 and 2 must match the order declared in ConjuntoCampoClassInfo.
     */
    public void initializeContents(GenericObject genericobject) {
        this.ODITheHashCode = genericobject.getIntField(1, ConjuntoCampo.myOdiClassInfoInstance);
        this.elementos = (VetorObject/*<Campo>*/) genericobject.getClassField(2, ConjuntoCampo.myOdiClassInfoInstance);
    }

    public void flushContents(GenericObject genericobject) {
    genericobject.setIntField(1, ODITheHashCode, ConjuntoCampo.myOdiClassInfoInstance);
    genericobject.setClassField(2, this.elementos, ConjuntoCampo.myOdiClassInfoInstance);
    }

    /**
     * Clears the in-memory fields once the store no longer needs them; they are refilled by
     * initializeContents.
     */
    public void clearContents() {
    ODITheHashCode = 0;
    elementos = null;
    }

    //   Constructor used by the class info to create the persistent object.
    public ConjuntoCampo(ClassInfo info) {
    }

}
