/*
 * Persistent record of a currency's descriptive data: code, description, singular and plural
 * names, symbol, fraction names and a conversion value, each in its own Dado wrapper. Getters
 * fetch the object from the store when ODIObjectState is negative. Setters call ObjectStore.dirty
 * when state bit 2 is set, then replace the wrapper. equals requires the parent DadosGerais to
 * agree and then compares all eight wrappers through Procedimentos.compara. The store hooks map
 * the eight fields to numbers 1 to 8 in DadosMoedaClassInfo's order, then pass on to the parent.
 */
package com.fensaro.info.moeda;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/*[classwrapper:start]*/
//[comment]
//This class has persistent capabilities. You can use this class as if it was ubiquitous.
//[comment:end]
public class DadosMoeda extends com.fensaro.info.tiposGerais.DadosGerais {
    private com.fensaro.info.tiposGerais.DadoString nome;
    private com.fensaro.info.tiposGerais.DadoString nomePlural;
    private com.fensaro.info.tiposGerais.DadoString simbolo;
    /**
     * The only numeric field; it is compared and stored the same way as the seven DadoString
     * fields.
     */
    private com.fensaro.info.tiposGerais.DadoCSIBigDecimal valorConversao;
    private com.fensaro.info.tiposGerais.DadoString descricao;
    private com.fensaro.info.tiposGerais.DadoString codigo;
    private com.fensaro.info.tiposGerais.DadoString nomeFracao;
    private com.fensaro.info.tiposGerais.DadoString nomeFracaoPlural;

    /*[classwrapper:end]*/
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.moeda.DadosMoeda");
    //  ------------------------------------------------------------


    // Methods

    public DadosMoeda() {
        // Only logs, so all eight fields stay null and the getters return null until a setter or
        // the store fills them.
        CSIDebug.println("inicializando dados moeda");
    }
//  ------------------------------------------------------------

    public boolean equals(Object dado) {
        boolean retorno;
        // The parent comparison runs first, so a difference there returns false before any
        // currency field is read.
        if ( !super.equals( dado ) ) {
          retorno = false;
        }
        else if ( ! ( dado instanceof DadosMoeda) ) {
          retorno = false;
        }
        else {
            DadosMoeda dadoMoeda = (DadosMoeda) dado;
            // Getters are used instead of raw fields so both objects are fetched from the store if
            // needed; && stops at the first pair that differs.
            if (Procedimentos.compara(this.getCodigo(),
                                      dadoMoeda.getCodigo()) &&
                Procedimentos.compara(this.getDescricao(),
                                      dadoMoeda.getDescricao()) &&
                Procedimentos.compara(this.getNome(), dadoMoeda.getNome()) &&
                Procedimentos.compara(this.getNomeFracao(),
                                      dadoMoeda.getNomeFracao()) &&
                Procedimentos.compara(this.getNomeFracaoPlural(),
                                      dadoMoeda.getNomeFracaoPlural()) &&
                Procedimentos.compara(this.getNomePlural(),
                                      dadoMoeda.getNomePlural()) &&
                Procedimentos.compara(this.getSimbolo(), dadoMoeda.getSimbolo()) &&
                Procedimentos.compara(this.getValorConversao(),
                                      dadoMoeda.getValorConversao())) {
                retorno = true;
            }
            else {
                retorno = false;
            }
        }
        return retorno;
    }
//  ------------------------------------------------------------------------

    public DadoString getCodigo() {
        // A negative state means the contents have not been loaded; fetch fills every persistent
        // field before one is returned, and each getter below repeats this check.
        if(ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.codigo;
    }
//  ------------------------------------------------------------------------

    public DadoString getDescricao() {
        if(ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.descricao;
    }
//  ------------------------------------------------------------------------

    public DadoString getNome() {
        if(ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.nome;
    }
//  ------------------------------------------------------------------------

    public DadoString getNomeFracao() {
        if(ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.nomeFracao;
    }
//  ------------------------------------------------------------------------

    public DadoString getNomeFracaoPlural() {
        if(ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.nomeFracaoPlural;
    }
//  ------------------------------------------------------------------------

    public DadoString getNomePlural() {
        if(ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.nomePlural;
    }
//  ------------------------------------------------------------------------

    public DadoString getSimbolo() {
        if(ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.simbolo;
    }
//  ------------------------------------------------------------------------

    public DadoCSIBigDecimal getValorConversao() {
        if(ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.valorConversao;
    }
//  ------------------------------------------------------------------------

    private void inicializa() {
        // Replaces all eight wrappers with empty ones; the dirty call comes first so the store
        // sees the change.
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.codigo = new DadoString();
        this.descricao = new DadoString();
        this.valorConversao = new DadoCSIBigDecimal();
        this.nome = new DadoString();
        this.nomePlural = new DadoString();
        this.simbolo = new DadoString();
        this.nomeFracao = new DadoString();
        this.nomeFracaoPlural = new DadoString();
    }
//  ------------------------------------------------------------------------

    public void resetAtualizaCampos() {
      // These remember the last array passed to fetch so each fetch runs once per array, not once
      // per field: at i = 0 campos differs from null and is fetched, and from i = 1 on it equals
      // ultimosCampos and is skipped.
      Field[] ultimosCampos = null;
      Field[] ultimosCamposDado = null;
      Field[] ultimosCamposNaoNulos = null;
      // An exception, such as one from reflection, ends the loop and is dropped, so later fields
      // keep their change flags.
      try {
        // Only fields declared on the runtime class itself are visited; the static
        // myOdiClassInfoInstance is visited too but fails the Dado test.
        Field[] campos = this.getClass().getDeclaredFields();
        for(int i=0; i<campos.length; i++) {
          if(campos != ultimosCampos) {
            ObjectStore.fetch(campos);
            ultimosCampos = campos;
          }
          // Each field holding a Dado has its change flag cleared through resetAltera; any other
          // field is skipped.
          if (campos[i].get(this) instanceof Dado) {
            if(campos != ultimosCamposDado) {
              ObjectStore.fetch(campos);
              ultimosCamposDado = campos;
            }
            if (campos[i].get(this) != null) {
              if(campos != ultimosCamposNaoNulos) {
                ObjectStore.fetch(campos);
                ultimosCamposNaoNulos = campos;
              }
              ((Dado) campos[i].get(this)).resetAltera();
            }
          }
        }
      } catch (Exception e) {
      }
    }

    /**
     * Stores the given wrapper as it is, including null; when state bit 2 is set the store is told
     * first, and each setter below does the same.
     */
    public void setCodigo(DadoString novoCodigo) {
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.codigo = novoCodigo;
    }
//  ------------------------------------------------------------------------

    public void setDescricao(DadoString novaDescricao) {
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.descricao = novaDescricao;
    }
//  ------------------------------------------------------------------------

    public void setNome(DadoString novoNome) {
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.nome = novoNome;
    }
//  ------------------------------------------------------------------------

    public void setNomeFracao(DadoString novoNomeFracao) {
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.nomeFracao = novoNomeFracao;
    }
//  ------------------------------------------------------------------------

    public void setNomeFracaoPlural(DadoString novoNomeFracaoPlural) {
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        CSIDebug.println("entrando do set");
        // Reads novoNomeFracaoPlural.getValor() for the log, so this setter, unlike the others,
        // needs a non-null argument.
        CSIDebug.println("substituindo por " + novoNomeFracaoPlural.getValor());
        this.nomeFracaoPlural = novoNomeFracaoPlural;
    }
//  ------------------------------------------------------------------------

    public void setNomePlural(DadoString novoNomePlural) {
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.nomePlural = novoNomePlural;
    }
//  ------------------------------------------------------------------------

    public void setSimbolo(DadoString novoSimbolo) {
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.simbolo = novoSimbolo;
    }
//  -----------------------------------------------------------------------    

    public void setValorConversao(DadoCSIBigDecimal novoValorConversao) {
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        // The wrapper is stored by reference, so later changes to the caller's DadoCSIBigDecimal
        // show through this object.
        this.valorConversao = novoValorConversao;
    }

    /*[classwrapper:start]*/

    public void initializeContents(GenericObject gobj) {
      // Instance fields of myOdiClassInfoInstance:
      codigo = (com.fensaro.info.tiposGerais.DadoString)gobj.getClassField(1, myOdiClassInfoInstance);
      // Numbers follow DadosMoedaClassInfo's array (index plus one), not declaration order: codigo
      // is field 1 and descricao field 2, though nome is declared first.
      descricao = (com.fensaro.info.tiposGerais.DadoString)gobj.getClassField(2, myOdiClassInfoInstance);
      valorConversao = (com.fensaro.info.tiposGerais.DadoCSIBigDecimal)gobj.getClassField(3, myOdiClassInfoInstance);
      nome = (com.fensaro.info.tiposGerais.DadoString)gobj.getClassField(4, myOdiClassInfoInstance);
      nomePlural = (com.fensaro.info.tiposGerais.DadoString)gobj.getClassField(5, myOdiClassInfoInstance);
      simbolo = (com.fensaro.info.tiposGerais.DadoString)gobj.getClassField(6, myOdiClassInfoInstance);
      nomeFracao = (com.fensaro.info.tiposGerais.DadoString)gobj.getClassField(7, myOdiClassInfoInstance);
      nomeFracaoPlural = (com.fensaro.info.tiposGerais.DadoString)gobj.getClassField(8, myOdiClassInfoInstance);          
      // The parent's fields load after this class's eight, the same order flushContents uses.
      super.initializeContents(gobj);
    }

    /**
     * Writes the same numbers back; a new field needs a matching slot here, in initializeContents,
     * in clearContents and in DadosMoedaClassInfo.
     */
    public void flushContents(GenericObject gobj) {
      // Instance fields of myOdiClassInfoInstance:
      gobj.setClassField(1, codigo, myOdiClassInfoInstance);
      gobj.setClassField(2, descricao, myOdiClassInfoInstance);    
      gobj.setClassField(3, valorConversao, myOdiClassInfoInstance);
      gobj.setClassField(4, nome, myOdiClassInfoInstance);
      gobj.setClassField(5, nomePlural, myOdiClassInfoInstance);
      gobj.setClassField(6, simbolo, myOdiClassInfoInstance);
      gobj.setClassField(7, nomeFracao, myOdiClassInfoInstance);
      gobj.setClassField(8, nomeFracaoPlural, myOdiClassInfoInstance); 
      super.flushContents(gobj);
    }


    /**
     * Drops all eight references, then lets the parent clear its own fields.
     */
    public void clearContents( ) {
      codigo = null;
      descricao = null;
      valorConversao = null;
      nome = null;
      nomePlural = null;
      simbolo = null;
      nomeFracao = null;
      nomeFracaoPlural = null;                                  
      super.clearContents();
    }

    /**
     * Store constructor used by DadosMoedaClassInfo.create; it skips the logging default
     * constructor.
     */
    public DadosMoeda(ClassInfo ci) {
      super(ci);
    }
}
/*[classwrapper:finish]*/
