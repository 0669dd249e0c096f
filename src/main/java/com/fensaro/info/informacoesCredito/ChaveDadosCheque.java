package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoAgenciaInvalida;
import com.fensaro.services.exceptions.ExcecaoBancoInvalido;

/**
 * Tipo abstrato que modela uma chave formada a partir dos dados de um cheque (Banco, agência, conta e número do cheque).
 * Atributos Privados Atributos Normalizados Protegidos
 * banco Código do Banco (Código de compensação) Assinatura: <getBanco>:Código do Banco (Código de compensação)
 * agencia Código da Agência Assinatura: <getAgencia>:Código da Agência
 * conta Número da conta corrente Assinatura: <getConta>:Número da conta corrente
 * numeroCheque Número do cheque Assinatura: <getNumeroCheque>:Número do cheque
 * Responsabilidade : Chave formada pelos dados de um cheque.
 */
public class ChaveDadosCheque extends Chave
{
	/**
	 * Código do Banco (Código de compensação)
	 */
	private String banco;
	/**
	 * Código da Agência
	 */
	private String agencia;
	/**
	 * Número da conta corrente
	 */
	private String conta;
	/**
	 * Número do cheque
	 */
	private String numeroCheque;
	private ChaveDadosCheque()
	{
	};
	
	/** 
 	* Cria uma chave do cheque
	* @param banco número do banco
	* @param agencia número da agência
	* @param conta número da conta
	* @param numCheque número do cheque
	* @throws ExcecaoAgenciaInvalida
	* @throws ExcecaoBancoInvalido
	* @throws ExcecaoContaInvalida
	* @throws ExcecaoNumeroChequeInvalido
    */
	public ChaveDadosCheque(String banco, String agencia, String conta, String numCheque) throws ExcecaoAgenciaInvalida, 
	ExcecaoBancoInvalido, ExcecaoContaInvalida,ExcecaoNumeroChequeInvalido
	{
		// Each setter rejects null with its own exception; the order only decides which exception
		// is thrown first when several values are null.
		super();
		this.setAgencia(agencia);
		this.setBanco(banco); 
		this.setConta(conta);
		this.setNumeroCheque(numCheque);				
	}
	
	/** Verifica se uma ChaveDadosCheque é igual a outra.
 	* @param chave chave a ser comparada
    */
	public boolean equals(Object chave)
	{
		if (chave == null)
		{
			return false;
		}
		else if (!(chave instanceof ChaveDadosCheque))
		{
			return false;
		}	
		else
		{
			ChaveDadosCheque ch = (ChaveDadosCheque)chave;
			// Two keys are equal only if all four fields match under Procedimentos.compara.
			if (!(com.fensaro.util.Procedimentos.compara(ch.getAgencia(),this.getAgencia()) &&
			com.fensaro.util.Procedimentos.compara(ch.getBanco(),this.getBanco()) &&
			com.fensaro.util.Procedimentos.compara(ch.getConta(),this.getConta()) &&
			com.fensaro.util.Procedimentos.compara(ch.getNumeroCheque(),this.getNumeroCheque()))) 
			{
				return false;
			}
			return true;	
		}							
	};

	/** Recupera o atributo agencia
	 * @see com.fensaro.info.informacoesCredito.ChaveDadosCheque#setAgencia
	 */
	public String getAgencia()
	{
		// A negative state means the fields are not loaded yet, so the object is fetched before
		// the field is read.
		if ((super.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
  		return this.agencia;
	}
	/** Recupera o atributo banco
	 */
	public String getBanco()
	{
		if ((super.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
  		return this.banco;
	}
	/** Recupera o atributo conta
	 * @see com.fensaro.info.informacoesCredito.ChaveDadosCheque#setConta
	 */
	public String getConta()
	{
		if ((super.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
  		return this.conta;
	}
	/** Recupera o atributo numeroCheque
	 * @see com.fensaro.info.informacoesCredito.ChaveDadosCheque#setNumeroCheque
	 */
	public String getNumeroCheque()
	{
		if ((super.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
  		return this.numeroCheque;
	}
	/** Altera o atributo agencia
	 * @param newAgencia agência onde o cheque foi emitido
	 * @see com.fensaro.info.informacoesCredito.ChaveDadosCheque#getAgencia
	 */
	private void setAgencia(String newAgencia) throws ExcecaoAgenciaInvalida
	{
		if ((super.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
		if (newAgencia == null)
		{
			throw new ExcecaoAgenciaInvalida();
		}
		// Bit 2 of the state marks the object as persistent, so it is marked dirty before the
		// write and the change is saved.
		if ((super.ODIObjectState & 2) != 0)
		{
			com.odi.ObjectStore.dirty(this);
		}
		this.agencia = newAgencia;
	}
	/** Altera o atributo banco
	 * @param newBanco
	 */
	private void setBanco(String newBanco) throws ExcecaoBancoInvalido
	{
		if ((super.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
		if (newBanco == null)
		{
			throw new ExcecaoBancoInvalido();
		}
		if ((super.ODIObjectState & 2) != 0)
		{
			com.odi.ObjectStore.dirty(this);
		}
		this.banco = newBanco;
	}
	/** Altera o atributo conta
	 * @param newConta conta onde o cheque foi emitido
	 * @see com.fensaro.info.informacoesCredito.ChaveDadosCheque#getConta
	 */
	private void setConta(String newConta) throws ExcecaoContaInvalida
	{
		if ((super.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
		if(newConta == null)
		{
			throw new ExcecaoContaInvalida();
		}
		if ((super.ODIObjectState & 2) != 0)
		{
			com.odi.ObjectStore.dirty(this);
		}
		this.conta = newConta;
	}
	
	/** Altera o atributo numeroCheque
	 * @param newNumeroCheque número do cheque 
	 * @see com.fensaro.info.informacoesCredito.ChaveDadosCheque#getNumeroCheque
	 */
	private void setNumeroCheque(String newNumeroCheque) throws ExcecaoNumeroChequeInvalido
	{
		if ((super.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
		if(newNumeroCheque == null)
		{
			throw new ExcecaoNumeroChequeInvalido();
		}
		if ((super.ODIObjectState & 2) != 0)
		{
			com.odi.ObjectStore.dirty(this);
		}
		this.numeroCheque = newNumeroCheque;
	}
	/** Retorna uma String que representa esta entidade
	 *
	 */
	public String toString()
	{
		// The fields are joined with no separator, so different field splits can produce the same
		// string.
		return(new StringBuffer(String.valueOf(getBanco()))
		.append(getAgencia())
		.append(getConta())
		.append(getNumeroCheque())
		.toString());
	}
	/**
	 * Reading every getter forces all four fields to be loaded.
	 */
	public void touch()
	{
		this.getAgencia();
		this.getBanco();
		this.getConta();
		this.getNumeroCheque();
	}

	// Odi internal
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.informacoesCredito.ChaveDadosCheque");

	// Odi internal
	public ChaveDadosCheque(com.odi.ClassInfo odiClassInfoInstance) 
	{
		super(odiClassInfoInstance);
	}

	// Odi internal
	public void initializeContents(com.odi.GenericObject odiGenericObject) 
	{
		// Internal: odi initialization
		this.banco = (String) odiGenericObject.getStringField(1, myOdiClassInfoInstance);
		// Field indexes 1 to 4 must match the order of the fields array in
		// ChaveDadosChequeClassInfo.
		this.agencia = (String) odiGenericObject.getStringField(2, myOdiClassInfoInstance);
		this.conta = (String) odiGenericObject.getStringField(3, myOdiClassInfoInstance);
		this.numeroCheque = (String) odiGenericObject.getStringField(4, myOdiClassInfoInstance);
		super.initializeContents(odiGenericObject);
	}

	// Odi internal
	public void flushContents(com.odi.GenericObject odiGenericObject) 
	{
		// Internal: flush the fields
		odiGenericObject.setStringField(1, this.banco, myOdiClassInfoInstance);
		odiGenericObject.setStringField(2, this.agencia, myOdiClassInfoInstance);
		odiGenericObject.setStringField(3, this.conta, myOdiClassInfoInstance);
		odiGenericObject.setStringField(4, this.numeroCheque, myOdiClassInfoInstance);
		super.flushContents(odiGenericObject);
	}

	// Odi internal
	public void clearContents() 
	{
		// Internal: field reinitialization
		this.banco = null;
		this.agencia = null;
		this.conta = null;
		this.numeroCheque = null;
		super.clearContents();
	}
} // End public class ChaveDadosCheque
