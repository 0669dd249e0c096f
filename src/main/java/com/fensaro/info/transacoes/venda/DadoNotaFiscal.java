/*
 * Wraps a single NotaFiscal value in a persistent Dado so that a sale or return transaction can
 * hold it. getValor calls ObjectStore.fetch on a negative ODIObjectState, and setValor calls
 * ObjectStore.dirty when bit 2 is set, then raises setAltera. The value lives in slot 1, which the
 * slot methods read, write and clear before passing on to the superclass.
 */
package com.fensaro.info.transacoes.venda;

/**
 * Classe que representa a nota fiscal associada aa transacao de venda/devoluçao.
 */
public class DadoNotaFiscal extends com.fensaro.info.tiposGerais.Dado {

  private NotaFiscal notaFiscal;


public DadoNotaFiscal() {
             super();
            }
/** Returns the value of 'notaFiscal'.
* notaFiscal
 */
public NotaFiscal getValor()
{
    if( (super.ODIObjectState < 0) )
    {
        com.odi.ObjectStore.fetch(this);
    }
    return notaFiscal;
}

/** Defines the value 'notaFiscal'.
* notaFiscal
 */
public void setValor(NotaFiscal novoValor)
{
   // The order is dirty check, then assignment, then setAltera(true), so every call marks the
   // value as changed, even when the new value is the same object.
   if( ((super.ODIObjectState & 2) != 0) )
   {
       com.odi.ObjectStore.dirty(this);
   }
   notaFiscal = novoValor;
  super.setAltera(true);
}

/**
 * Slot 1 holds the NotaFiscal; a different type there throws ClassCastException from the cast.
 */
public void initializeContents(com.odi.GenericObject anArg)
{
  notaFiscal  = (NotaFiscal)anArg.getClassField(1, myOdiClassInfoInstance);
  super.initializeContents(anArg);
}

public void flushContents(com.odi.GenericObject anArg)
{
  anArg.setClassField(1, notaFiscal, myOdiClassInfoInstance);
  super.flushContents(anArg);
}

public void clearContents()
{
  notaFiscal  = null;
  super.clearContents();
}
  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.venda.DadoNotaFiscal");

public DadoNotaFiscal(com.odi.ClassInfo anArg)
{
   super(anArg);
}
}
