/*
 * Persistent pair of a currency code and a conversion value, each in a Dado wrapper, on top of
 * DadosGerais. The default constructor fills both with empty wrappers through inicializa. Getters
 * fetch from the store when the state is negative, and setters call dirty when state bit 2 is set
 * before replacing a wrapper. resetAtualizaCampos clears the change flag of each Dado-valued field
 * by reflection, and the store hooks map codigo and valorConversao to fields 1 and 2 ahead of the
 * parent's fields.
 */
package com.fensaro.info.moeda;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/*[classwrapper:start]*/
//[comment]
//This class has persistent capabilities. You can use this class as if it was ubiquitous.
//[comment:end]
public class DadosMoedaTransacao extends com.fensaro.info.tiposGerais.DadosGerais {
    private com.fensaro.info.tiposGerais.DadoString codigo;
    private com.fensaro.info.tiposGerais.DadoCSIBigDecimal valorConversao;

    /*[classwrapper:end]*/
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.moeda.DadosMoedaTransacao");
    //  ------------------------------------------------------------


    // Methods

    public DadosMoedaTransacao() {
        // New objects start with empty wrappers; the ClassInfo constructor skips this because the
        // store supplies the fields.
        inicializa();
    }
    //  ------------------------------------------------------------------------

    public com.fensaro.info.tiposGerais.DadoString getCodigo() {
        if(ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.codigo;
    }
    //  ------------------------------------------------------------------------

    public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getValorConversao() {
        if(ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.valorConversao;
    }
    //  ------------------------------------------------------------------------

    private void inicializa() {
        // Signal the change before both wrappers are replaced.
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.codigo = new com.fensaro.info.tiposGerais.DadoString();
        this.valorConversao = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
    }
    //  ------------------------------------------------------------------------

    public void resetAtualizaCampos() {
      // Remember the last array passed to fetch; since campos never changes in the loop, each
      // fetch runs only on the first field that reaches it.
      Field[] ultimosCampos = null;
      Field[] ultimosCamposDado = null;
      Field[] ultimosCamposNaoNulos = null;
      // An exception, such as one from reflection, ends the loop and is dropped, leaving later
      // fields unreset.
      try {
        // Among the fields declared here only codigo and valorConversao hold Dado values; the
        // static myOdiClassInfoInstance holds a ClassInfo, fails instanceof and is skipped.
        Field[] campos = this.getClass().getDeclaredFields();
        for(int i=0; i<campos.length; i++) {
          if(campos != ultimosCampos) {
            ObjectStore.fetch(campos);
            ultimosCampos = campos;
          }
          if (campos[i].get(this) instanceof com.fensaro.info.tiposGerais.Dado) {
            if(campos != ultimosCamposDado) {
              ObjectStore.fetch(campos);
              ultimosCamposDado = campos;
            }
            if (campos[i].get(this) != null) {
              if(campos != ultimosCamposNaoNulos) {
                ObjectStore.fetch(campos);
                ultimosCamposNaoNulos = campos;
              }
              ((com.fensaro.info.tiposGerais.Dado) campos[i].get(this)).resetAltera();
            }
          }
        }
      } catch (Exception e) {
      }
    }

    /**
     * Stores the given wrapper as it is, including null, after telling the store of the change
     * when state bit 2 is set.
     */
    public void setCodigo(com.fensaro.info.tiposGerais.DadoString novoCodigo) {
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.codigo = novoCodigo;
    }
//  ------------------------------------------------------------------------    

    public void setValorConversao(com.fensaro.info.tiposGerais.DadoCSIBigDecimal novoValorConversao) {
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        // The wrapper is kept by reference, not copied, so the caller's later changes to it show
        // here.
        this.valorConversao = novoValorConversao;
    }
//  ------------------------------------------------------------------------

    /*[classwrapper:start]*/

    public void initializeContents(GenericObject gobj) {
      // Instance fields of myOdiClassInfoInstance:
      codigo = (com.fensaro.info.tiposGerais.DadoString)gobj.getClassField(1, myOdiClassInfoInstance);
      // Field 2 is valorConversao, matching index 1 in DadosMoedaTransacaoClassInfo; this class's
      // fields load before the parent's.
      valorConversao = (com.fensaro.info.tiposGerais.DadoCSIBigDecimal)gobj.getClassField(2, myOdiClassInfoInstance);
      super.initializeContents(gobj);
    }

    /**
     * Writes both fields as numbers 1 and 2, then lets the parent write its own; keep these slots
     * in step with initializeContents.
     */
    public void flushContents(GenericObject gobj) {
      // Instance fields of myOdiClassInfoInstance:
      gobj.setClassField(1, codigo, myOdiClassInfoInstance);
      gobj.setClassField(2, valorConversao, myOdiClassInfoInstance); 
      super.flushContents(gobj);
    }


    /**
     * Drops both references, then lets the parent clear its fields.
     */
    public void clearContents( ) {
        codigo =null;
        valorConversao =null;
        super.clearContents();
    }

    /**
     * Store constructor used by DadosMoedaTransacaoClassInfo.create; it builds no wrappers, since
     * initializeContents fills them.
     */
    public DadosMoedaTransacao(ClassInfo ci) {
      super(ci);
    }
}
/*[classwrapper:finish]*/
