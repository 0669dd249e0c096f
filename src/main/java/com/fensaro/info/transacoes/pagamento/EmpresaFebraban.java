package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 *
 * Objeto EmpresaFebraban.<br>
 *<br>
 * Contém os dados de uma empresa febraban, como o código.
 *
 */
public class EmpresaFebraban extends EmpresaCredora
{

	private String codigoEmpresa;
	private static final String MENSAGEM = "TRPA01";

  /**
   * Codeset	Campo
   * 5	      Empresa credora
   *
   * Código da empresa credora. Informação composta por
   * 5 caracteres numéricos de acordo com a tabela específica
   * a ser definida para cada convênio, de acordo com CFC
   * (Convenção de Faturamento para Cobrança).
   *
   * Não pode ser nulo.
   *
   */
	public EmpresaFebraban(String nCodigoEmpresa) throws ExcecaoStringInvalido
	{
          setCodigoEmpresa(nCodigoEmpresa);
	}

	public String getCodigoEmpresa()
	{
          // A negative state marks a hollow object; its fields are loaded from the store before
          // being read.
          if (ODIObjectState < 0)
          {
            ObjectStore.fetch(this);
          }

		return this.codigoEmpresa;
	}

	public void setCodigoEmpresa(
			String novoValor)
		throws
			ExcecaoStringInvalido
	{
            // The object is fetched before the null check, so a rejected value still loads the
            // hollow object.
            if (ODIObjectState < 0)
            {
              ObjectStore.fetch(this);
            }

		// A null code is refused with message TRPA01 and the old value is kept.
		if ( novoValor == null )
		{
			throw new ExcecaoStringInvalido(MENSAGEM);
		}
                // With bit 0x2 set, the store is told of the change before the field is written,
                // so the new code is saved.
                if ((ODIObjectState & 0x2) != 0)
                {
                  ObjectStore.dirty(this);
                }
		this.codigoEmpresa = novoValor;
	}


   /***************
   / CONSTRUCTORS
   /***************/
   public EmpresaFebraban(ClassInfo ci)
   {
      // Used by EmpresaFebrabanClassInfo.create when an object is rebuilt from the store.
      super(ci);
   }


   /***********
   / OVERRIDES
   /***********/
   public void initializeContents(GenericObject go)
   {
      // Field index 1 is read here and written at the same index in flushContents; both must stay
      // in step with the descriptor.
      codigoEmpresa = go.getStringField(1,myOdiClassInfoInstance);
      super.initializeContents(go);
   }


   public void flushContents(GenericObject go)
   {
      // Writes this class's field before the parent's, the same order as initializeContents.
      ClassInfo ci = myOdiClassInfoInstance;
      go.setStringField(1,codigoEmpresa,ci);
      super.flushContents(go);
   }


   public void clearContents()
   {
      // Drops the code reference and then lets the parent clear its own fields.
      codigoEmpresa = null;
      super.clearContents();
   }


   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.pagamento.EmpresaFebraban");

}
