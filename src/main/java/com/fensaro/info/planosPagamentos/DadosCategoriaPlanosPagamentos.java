package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Payment plan category: name, code, multi-use flag and the plans that belong to it, persisted
 * through the com.odi field slots below.
 */
public class DadosCategoriaPlanosPagamentos extends DadosGerais {
/**
 * Nome da categoria de planos de pagamento.
 */
private DadoString nome ;

/**
 * Indica se uma forma de pagamento pertencente a esta categoria pode
 * ser utilizada em mais de um plano.
 */
private DadoBoolean multiUso;

/**
 * Código da categoria de planos de pagamento.
 */
private DadoString codigo ;

/**
 * Planos de pagamento que pertencem a esta categoria.
 */
private DadoVetor planos;

/**
 * Fields are compared in the order codigo, planos, multiUso, nome. Once one differs, the later
 * branches fall to their else part and only check arg's field for null, so the result stays false.
 */
public boolean equals(Object obj)
{
  boolean ehIgual = true;
  ehIgual = super.equals(obj);

  if ((obj != null) && (obj instanceof DadosCategoriaPlanosPagamentos))
  {
    DadosCategoriaPlanosPagamentos arg = (DadosCategoriaPlanosPagamentos) obj;

    if (this.codigo != null)
    {
      ehIgual = ehIgual & this.codigo.equals(arg.codigo);
    }
    else
    {
      if (arg.codigo != null)
        ehIgual = false;
    } // end if (this.codigo != null)

    if (ehIgual && this.planos != null)
    {
      ehIgual = ehIgual & this.planos.equals(arg.planos);
    }
    else
    {
      if (arg.planos != null)
        ehIgual = false;
    } // end if (this.planos != null)

    if (ehIgual && this.multiUso != null)
    {
      ehIgual = ehIgual & this.multiUso.equals(arg.multiUso);
    }
    else
    {
      if (arg.multiUso != null)
        ehIgual = false;
    } // end if (this.multiUso != null)

    if (ehIgual && this.nome != null)
    {
      ehIgual = ehIgual & this.nome.equals(arg.nome);
    }
    else
    {
      if (arg.nome != null)
        ehIgual = false;
    } // end if (this.nome != null)
  }
  else
  {
    ehIgual = false;
  } // end if (obj != null) && (obj instanceof DadosCategoriaPlanosPagamentos)

  return (ehIgual);
} // fim do método

public DadoString getCodigo()
{
  return (codigo);
} // fim do método

public DadoBoolean getMultiUso()
{
  return (multiUso);
} // fim do método

public DadoString getNome()
{
  return (nome);
} // fim do método

public DadoVetor getPlanos()
{
  return (planos);
} // fim do método

/**
 * Clears the change mark on every Dado field declared in this class itself; inherited fields are
 * not visited. Any reflection failure is swallowed and the remaining fields are left untouched.
 */
public void resetAtualizaCampos()
{
 try
 {
   Field[] campos = this.getClass().getDeclaredFields();
   for (int i = 0 ; i < campos.length ; i++)
   {
     if (campos[i].get(this) instanceof Dado)
     {
       if (campos[i].get(this) != null)
         ((Dado)campos[i].get(this)).resetAltera();
     } // end if (campos[i].get(this) instanceof Dado)
   } // end for
 }
 catch (Exception e)
 {
 }
} // fim do método

public void setCodigo(DadoString cod)
{
  this.codigo = cod;
} // fim do método

public void setMultiUso (DadoBoolean multi)
{
  this.multiUso = multi;
} // fim do método

public void setNome(DadoString novoNome)
{
   this.nome = novoNome;
} // fim do método

public void setPlanos(DadoVetor novosPlanos)
{
  this.planos = novosPlanos;
} // fim do método

   /**
    * Every field starts as an empty Dado, so a new category never holds null fields.
    */
   public DadosCategoriaPlanosPagamentos()
   {
     nome  = new DadoString();
     multiUso  = new DadoBoolean();
     codigo  = new DadoString();
     planos  = new DadoVetor();
   }

   /**
    * Store-side constructor; fields stay unset until initializeContents runs.
    */
   public DadosCategoriaPlanosPagamentos(ClassInfo info) {super(info);}
   /**
    * Slots 0x1 to 0x4 follow the order of the fields array in
    * DadosCategoriaPlanosPagamentosClassInfo; changing one side without the other reads the wrong
    * field.
    */
   public void initializeContents(GenericObject object) {ClassInfo myClassInfo = DadosCategoriaPlanosPagamentos.myOdiClassInfoInstance;
   nome = (DadoString)object.getClassField(0x1, myClassInfo);
   multiUso = (DadoBoolean)object.getClassField(0x2, myClassInfo);
   codigo = (DadoString)object.getClassField(0x3, myClassInfo);
   planos = (DadoVetor)object.getClassField(0x4, myClassInfo);
   super.initializeContents(object);
   }
   /**
    * Writes the fields into the same slot numbers that initializeContents reads, then lets the
    * superclass write its own.
    */
   public void flushContents(GenericObject object) {ClassInfo myClassInfo = DadosCategoriaPlanosPagamentos.myOdiClassInfoInstance;
   object.setClassField(0x1, nome, myClassInfo);
   object.setClassField(0x2, multiUso, myClassInfo);
   object.setClassField(0x3, codigo, myClassInfo);
   object.setClassField(0x4, planos, myClassInfo);
   super.flushContents(object);
   }
   public void clearContents() {nome = null;
   multiUso = null;
   codigo = null;
   planos = null;
   super.clearContents();
   }
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.DadosCategoriaPlanosPagamentos");

}
