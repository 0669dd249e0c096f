/*
 * TEF receipt form with type code 4. Its copies and data objects are built only from state held in
 * FormasRecebimento.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class FormaTEFCreditoMagnetico extends FormaTEF
{
  public FormaTEFCreditoMagnetico(int cod, String descr, String idForma) throws ExcecaoDescricaoInvalida, ExcecaoStringInvalido
   {
      super(cod, descr, idForma);
   }

   /**
    * Copies only the code, description and id. Unlike FormaDinheiro.backup, it carries over no
    * abreGaveta, limiteSangria, parcelavel or moedas settings. If the constructor throws, the
    * exception is swallowed and null is returned.
    */
   public FormasRecebimento backup()
   {
    try{
        return new FormaTEFCreditoMagnetico(getCodigo(),getDescricao(),getIdForma());
      }catch(Exception e){
        //nao pode nunca chegar aqui.
      }
      return null;
   }

   /**
    * Gives a new DadosFormaTEFCreditoMagnetico to the inherited getDadosComuns and returns what
    * that call returns.
    */
   public DadosGerais getDados()
   {
      FormasRecebimento vc;
      DadosFormaTEFCreditoMagnetico mb = new DadosFormaTEFCreditoMagnetico();

      vc = (FormasRecebimento) this;

      return vc.getDadosComuns(mb);
   }

   /**     Retornar o tipo da forma de recebimento.
   *
   *     @return Forma de Recebimento.
   *     @see #getNomeTipo
   *     @see #getCodTipo
   */
   public int getTipo()
   {
      // This code differs from the sibling codes 5, 6, 7, 8 and 9 and from the code 1 of
      // FormaDinheiro.
      return 4;
   }


static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.recebimentos.FormaTEFCreditoMagnetico");

public void initializeContents(com.odi.GenericObject me) {
    com.odi.ClassInfo myOdiClassInfoInstance = FormaTEFCreditoMagnetico.myOdiClassInfoInstance;
    super.initializeContents(me);
}

public void flushContents(com.odi.GenericObject me) {
    com.odi.ClassInfo myOdiClassInfoInstance = FormaTEFCreditoMagnetico.myOdiClassInfoInstance;
    super.flushContents(me);
}

public void clearContents() {
    super.clearContents();
}

/**
 * FormaTEFCreditoMagneticoClassInfo.create calls this constructor to rebuild stored instances.
 */
public FormaTEFCreditoMagnetico(com.odi.ClassInfo driver) {
    super(driver);
}

}
