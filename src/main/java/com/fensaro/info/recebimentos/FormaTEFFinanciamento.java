package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Forma de recebimento FINANCIAMENTO.
 * <br><br>
 * Esta forma de pagamento eh tratada pela forma de
 * processamento TEF
 */

public class FormaTEFFinanciamento extends FormaTEF
{
  /**
   * Changing this value breaks deserialization of instances that were already serialized.
   */
  private static final long serialVersionUID = 5561000471497280342L;

  public FormaTEFFinanciamento(int cod, String descr, String idForma) throws ExcecaoStringInvalido, ExcecaoDescricaoInvalida
  {
    super(cod, descr, idForma);
  }

  public FormasRecebimento backup()
  {
    try{
      // The backup copies only code, description and id. No other attribute of the original is
      // copied.
      return new FormaTEFFinanciamento(getCodigo(),getDescricao(),getIdForma());
    }catch(Exception e){
      //nao pode nunca chegar aqui.
    }
    return null;
  }

  public DadosGerais getDados(){
    FormasRecebimento vc;
    DadosFormaTEFFinanciamento mb =  new DadosFormaTEFFinanciamento();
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
      // Type code 7 identifies financing, and it must stay unique among the forms.
      return 7;
  }


/**
 * The metadata name must follow any rename or move of the class.
 */
static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.recebimentos.FormaTEFFinanciamento");

public void initializeContents(com.odi.GenericObject me) {
    com.odi.ClassInfo myOdiClassInfoInstance = FormaTEFFinanciamento.myOdiClassInfoInstance;
    super.initializeContents(me);
}

public void flushContents(com.odi.GenericObject me) {
    com.odi.ClassInfo myOdiClassInfoInstance = FormaTEFFinanciamento.myOdiClassInfoInstance;
    super.flushContents(me);
}

public void clearContents() {
    super.clearContents();
}

public FormaTEFFinanciamento(com.odi.ClassInfo driver) {
    super(driver);
}

}
