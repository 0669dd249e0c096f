/*
 * Extends DadosPlanoPagamento with one DadoVetor, formaRecebimento, persisted through com.odi.
 * initializeContents, flushContents and clearContents handle slot 0x1 and then hand off to the
 * superclass. equals and resetAtualizaCampos add this field to the inherited behavior.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.lang.reflect.Field;

public class DadosPlanoAVista extends DadosPlanoPagamento {
/**
 * Forma de recebimento.
 */
private DadoVetor formaRecebimento;

/**
 * The type check uses instanceof, so a subclass argument passes it. The formaRecebimento
 * comparison is ANDed onto the superclass result, and when both fields are null that result is
 * kept.
 */
public boolean equals(Object obj)
{
  boolean ehIgual = super.equals(obj);

  if ((obj != null) && (obj instanceof DadosPlanoAVista))
  {
    DadosPlanoAVista arg = (DadosPlanoAVista) obj;

    if (this.formaRecebimento != null)
    {
      ehIgual = ehIgual & this.formaRecebimento.equals(arg.formaRecebimento);
    }
    else
    {
      if (arg.formaRecebimento != null)
        ehIgual = false;
    } // end if (this.formaRecebimento != null)
  }
  else
  {
    ehIgual = false;
  } // end if (obj != null) && (obj instanceof DadosPlanoAVista)
  return (ehIgual);
} // fim do método

public DadoVetor getFormaRecebimento()
{
  return (formaRecebimento);
} // fim do método

public void resetAtualizaCampos()
{
  try
  {
    // Visits only fields declared on the runtime class and resets each Dado among them. Exceptions
    // are swallowed silently, which leaves any remaining fields unreset.
    Field[] campos = this.getClass().getDeclaredFields();
    for (int i = 0 ; i < campos.length ; i++)
    {
      if (campos[i].get(this) instanceof Dado)
      {
        if (campos[i].get(this) != null)
          ((Dado)campos[i].get(this)).resetAltera();
      }
    }
  }
  catch (Exception e)
  {

  }
} // fim do método

public void setFormaRecebimento(DadoVetor novoValor)
{
  this.formaRecebimento = novoValor;
} // fim do método

   public DadosPlanoAVista()
   {
     // The no-argument constructor starts with an empty vector. The ClassInfo constructor below
     // assigns nothing itself and relies on initializeContents to supply the field.
     formaRecebimento  = new DadoVetor();
   }

   public DadosPlanoAVista(ClassInfo info) {super(info);}
   public void initializeContents(GenericObject object) {ClassInfo myClassInfo = DadosPlanoAVista.myOdiClassInfoInstance;
   formaRecebimento = (DadoVetor)object.getClassField(0x1, myClassInfo);
   super.initializeContents(object);
   }
   public void flushContents(GenericObject object) {ClassInfo myClassInfo = DadosPlanoAVista.myOdiClassInfoInstance;
   object.setClassField(0x1, formaRecebimento, myClassInfo);
   super.flushContents(object);
   }
   public void clearContents() {formaRecebimento = null;
   super.clearContents();
   }
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.DadosPlanoAVista");

}
