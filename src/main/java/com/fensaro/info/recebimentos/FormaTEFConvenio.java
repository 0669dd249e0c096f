package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Forma de recebimento CONVENIO.
 * <br><br>
 * Esta forma de pagamento eh tratada pela forma de
 * processamento TEF
 */

public class FormaTEFConvenio extends FormaTEF
{
  /**
   * Changing this value breaks deserialization of instances that were already serialized.
   */
  private static final long serialVersionUID = 1416173707818577442L;
  
  public FormaTEFConvenio(int cod, String descr, String idForma) throws ExcecaoStringInvalido, ExcecaoDescricaoInvalida
  {
    super(cod, descr, idForma);
  }

  public FormasRecebimento backup()
  {
      try{
        // The backup copies only code, description and id. Other attributes of the original, such
        // as currencies or the cash drawer flag, are not copied.
        return new FormaTEFConvenio(getCodigo(),getDescricao(),getIdForma());
      }catch(Exception e){
        //nao pode nunca chegar aqui.
      }
      return null;
  }

  public DadosGerais getDados(){
      FormasRecebimento vc;
      DadosFormaTEFConvenio mb =  new DadosFormaTEFConvenio();
      vc =  (FormasRecebimento)this;
      return vc.getDadosComuns(mb);
  }

  /**     Retornar o tipo da forma de recebimento.
  *
  *     @return Forma de Recebimento.
  *     @see #getNomeTipo
  *     @see #getCodTipo
  */
  public int getTipo(){
      // Type code 8 identifies the agreement form, and it must stay unique among the forms.
      return 8;
  }


/**
 * The class name string must match the real package and class name.
 */
static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.recebimentos.FormaTEFConvenio");

public void initializeContents(com.odi.GenericObject me) {
    com.odi.ClassInfo myOdiClassInfoInstance = FormaTEFConvenio.myOdiClassInfoInstance;
    super.initializeContents(me);
}

public void flushContents(com.odi.GenericObject me) {
    com.odi.ClassInfo myOdiClassInfoInstance = FormaTEFConvenio.myOdiClassInfoInstance;
    super.flushContents(me);
}

public void clearContents() {
    super.clearContents();
}

public FormaTEFConvenio(com.odi.ClassInfo driver) {
    super(driver);
}

}
