/*
 * TEF receipt form with type code 9. It keeps no state of its own, so its copies and data objects
 * come only from what FormasRecebimento holds.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class FormaTEFValePresente extends FormaTEF {

  /**
   * Fixes the serialization version, so serialized instances stay readable after class changes
   * that keep the layout compatible.
   */
  private static final long serialVersionUID = 948442788844397132L;

  public FormaTEFValePresente(int cod, String descr, String idForma) throws ExcecaoDescricaoInvalida, ExcecaoStringInvalido {
        super(cod, descr, idForma);
    }

    /**
     * The copy receives only the code, description and id, not settings such as abreGaveta or the
     * moedas. The empty catch block turns any constructor failure into a null result.
     */
    public FormasRecebimento backup(){
      try{
          return new FormaTEFValePresente(getCodigo(), getDescricao(), getIdForma());
      }catch(Exception e){
      }
      return null;
    }

    /**
     * Creates an empty DadosFormaTEFValePresente, lets the inherited getDadosComuns work on it,
     * and returns that call's result.
     */
    public DadosGerais getDados(){
        FormasRecebimento vc;
        DadosFormaTEFValePresente mb =  new DadosFormaTEFValePresente();
        vc =  (FormasRecebimento)this;
        return vc.getDadosComuns(mb);
    }

    /**     Retornar o tipo da forma de recebimento.
    *
    *     @return público int
    *     @see #getNomeTipo
    *     @see #getCodTipo
    */
    public int getTipo(){
        // This code differs from the codes 4 to 8 of the other TEF forms and from the code 1 of
        // FormaDinheiro.
        return 9;
    }


    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.recebimentos.FormaTEFValePresente");

    public void initializeContents(com.odi.GenericObject me) {
        com.odi.ClassInfo myOdiClassInfoInstance = FormaTEFValePresente.myOdiClassInfoInstance;
        super.initializeContents(me);
    }

    public void flushContents(com.odi.GenericObject me) {
        com.odi.ClassInfo myOdiClassInfoInstance = FormaTEFValePresente.myOdiClassInfoInstance;
        super.flushContents(me);
    }

    public void clearContents() {
        super.clearContents();
    }

    /**
     * FormaTEFValePresenteClassInfo.create calls this constructor to rebuild stored instances.
     */
    public FormaTEFValePresente(com.odi.ClassInfo driver) {
        super(driver);
    }

}
