/*
 * Wraps a single NumeroSerial in a persistent Dado that DadoItemTransacao uses for its serial
 * number. The getter calls ObjectStore.fetch on a negative ODIObjectState. The setter calls
 * ObjectStore.dirty when bit 2 is set and always calls setAltera(true). The slot methods keep the
 * value in slot 1 and then defer to the superclass.
 */
package com.fensaro.info.transacoes.venda;

/**
 * Classe que implementa o dado relativo ao numero serial informado.
 */
public class DadoNumeroSerial extends com.fensaro.info.tiposGerais.Dado {

  private NumeroSerial numeroSerial;


public DadoNumeroSerial() {
             super();
            }
/** Returns the value of 'numeroSerial'.
* numeroSerial
 */
public NumeroSerial getValor()
{
    if( (super.ODIObjectState < 0) )
    {
        com.odi.ObjectStore.fetch(this);
    }
    return numeroSerial;
}

/** Defines the value 'numeroSerial'.
* numeroSerial
 */
public void setValor(NumeroSerial pNumeroSerial)
{
   // With ODIObjectState at 2 or 6, state & 2 is 2, so dirty runs; with 0 or 4 it is 0, so it does
   // not. setAltera runs in every case.
   if( ((super.ODIObjectState & 2) != 0) )
   {
       com.odi.ObjectStore.dirty(this);
   }
   numeroSerial = pNumeroSerial;
  super.setAltera(true);
}

public void initializeContents(com.odi.GenericObject anArg)
{
  numeroSerial  = (NumeroSerial)anArg.getClassField(1, myOdiClassInfoInstance);
  super.initializeContents(anArg);
}

public void flushContents(com.odi.GenericObject anArg)
{
  anArg.setClassField(1, numeroSerial, myOdiClassInfoInstance);
  super.flushContents(anArg);
}

public void clearContents()
{
  numeroSerial  = null;
  super.clearContents();
}
  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.venda.DadoNumeroSerial");

public DadoNumeroSerial(com.odi.ClassInfo anArg)
{
   super(anArg);
}
}
