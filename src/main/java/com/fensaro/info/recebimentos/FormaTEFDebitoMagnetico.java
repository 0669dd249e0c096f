/*
 * TEF receipt form with type code 5. It builds its copies and data objects only from the state
 * inherited from FormasRecebimento.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class FormaTEFDebitoMagnetico extends FormaTEF
{
  public FormaTEFDebitoMagnetico(int cod, String descr, String idForma) throws ExcecaoDescricaoInvalida, ExcecaoStringInvalido
   {
      super(cod, descr, idForma);
   }

 /**
  * The new form gets only the code, description and id. Settings such as abreGaveta, limiteSangria
  * and the moedas are not copied. Any exception from the constructor is swallowed and null is
  * returned.
  */
 public FormasRecebimento backup(){
  try{
        return new FormaTEFDebitoMagnetico(getCodigo(),getDescricao(),getIdForma());
      }catch(Exception e){
        //nao pode nunca chegar aqui.
      }
      return null;
 }

 /**
  * Passes a new DadosFormaTEFDebitoMagnetico to the inherited getDadosComuns and returns its
  * result.
  */
 public DadosGerais getDados(){
    FormasRecebimento vc;
      DadosFormaTEFDebitoMagnetico mb =  new DadosFormaTEFDebitoMagnetico();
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
     // This code differs from 4 for magnetic credit, 6 for FormaTicketOnLine and 9 for
     // FormaTEFValePresente.
     return 5;
   }


static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.recebimentos.FormaTEFDebitoMagnetico");

public void initializeContents(com.odi.GenericObject me) {
    com.odi.ClassInfo myOdiClassInfoInstance = FormaTEFDebitoMagnetico.myOdiClassInfoInstance;
    super.initializeContents(me);
}

public void flushContents(com.odi.GenericObject me) {
    com.odi.ClassInfo myOdiClassInfoInstance = FormaTEFDebitoMagnetico.myOdiClassInfoInstance;
    super.flushContents(me);
}

public void clearContents() {
    super.clearContents();
}

/**
 * FormaTEFDebitoMagneticoClassInfo.create calls this constructor to rebuild stored instances.
 */
public FormaTEFDebitoMagnetico(com.odi.ClassInfo driver) {
    super(driver);
}

}
