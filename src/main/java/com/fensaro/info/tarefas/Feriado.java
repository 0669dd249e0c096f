/*
 * Ties a description and a code to a full date and stores these three fields through com.odi
 * alongside those of ObjetoCadastro. The validating constructor builds the Data first, then sets
 * the code and description through their setters, which refuse null or empty strings; the copy
 * constructor skips those checks. initializeContents and flushContents handle positions 1 to 3 as
 * FeriadoClassInfo lists them, then pass the rest to the superclass.
 */
package com.fensaro.info.tarefas;

/**

 * Feriado amarra uma descricao a uma data.
 */

public class Feriado extends com.fensaro.info.tiposGerais.ObjetoCadastro
{
	private com.fensaro.info.datas.Data dataFeriado;
	private java.lang.String descricaoFeriado;
	private java.lang.String codigo;

		/**
		 * A diferenca basica da data em relacao
		 * aos outros campos e que este campo
		 * fornece uma ligacao com descricoes
		 * por isto a data do feriado tem que ter
		 * todos os campos (dia, ano e mes) corretamente definidos.
		 */

	public Feriado(int dia, int mes, int ano, String codigo, String descricao)
	throws com.fensaro.info.datas.ExcecaoDiaInvalido,
	com.fensaro.info.datas.ExcecaoMesInvalido,
	com.fensaro.info.datas.ExcecaoAnoInvalido,
	ExcecaoCodigoFeriadoInvalido,
	ExcecaoNomeFeriadoInvalido
	{
		// The Data constructor's exceptions come first, so an invalid date is reported before a
		// bad code or description is looked at.
		this.dataFeriado = new com.fensaro.info.datas.Data(dia, mes, ano);
		this.setCodigo(codigo);
		this.setDescricaoFeriado(descricao);
	}

	public Feriado(Feriado f)
	throws com.fensaro.info.datas.ExcecaoDiaInvalido,
	com.fensaro.info.datas.ExcecaoMesInvalido,
	com.fensaro.info.datas.ExcecaoAnoInvalido
	{
		// Builds new Data and String objects from the values of f instead of sharing its
		// references, and runs no setter check.
		this.dataFeriado = new com.fensaro.info.datas.Data(f.getDataFeriado());
		this.descricaoFeriado = new String(f.getDescricaoFeriado());
		this.codigo = new String(f.getCodigo());
	}

	public com.fensaro.info.tiposGerais.Chave getChave()
	{
		// Goes through getCodigo, so the contents are fetched before the key is built;
		// getChaveString returns the same code as a plain string.
		return (new com.fensaro.info.tiposGerais.ChaveString(this.getCodigo()));
	}

	public java.lang.String getChaveString()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return (this.codigo);
	}

	public String getCodigo()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return (this.codigo);
	}


	public com.fensaro.info.datas.Data getDataFeriado()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return (dataFeriado);
	}

	public String getDescricaoFeriado()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return (descricaoFeriado);
	}

	public static void main(String[] args)
	{
		Feriado f = null;
				try
				{
					f = new Feriado(29 , 12 , 1971 , null, "Aniv Fulano");
				}
				catch(Exception e)
				{
					System.out.println("Erro inst feriado: " + e);
				}

				 System.out.println("Dia " + f.getDataFeriado().getDia());
				 System.out.println("Mes " + f.getDataFeriado().getMes());
				 System.out.println("Ano " + f.getDataFeriado().getAno());
				 System.out.println("Codigo " + f.getCodigo());
				 System.out.println("Descricao " + f.getDescricaoFeriado());
	}

	public void setCodigo(java.lang.String value)
	throws ExcecaoCodigoFeriadoInvalido
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		if( value == null || value.equals("") )
		{
			throw new ExcecaoCodigoFeriadoInvalido();
		}
		else
		{
			if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
			this.codigo=value;
		}
	}

	/**
	 * Only null is refused; the date's own fields are not checked here.
	 */
	public void setDataFeriado(com.fensaro.info.datas.Data value)
	throws ExcecaoDataHoraInvalida
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		if( value == null )
		{
			throw new ExcecaoDataHoraInvalida();
		}
		else
		{
			if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
			this.dataFeriado=value;
		}
	}

	public void setDescricaoFeriado(java.lang.String value)
	throws ExcecaoNomeFeriadoInvalido
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		if( value == null || value.equals("") )
		{
			throw new ExcecaoNomeFeriadoInvalido();
		}
		else
		{
			if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
			this.descricaoFeriado=value;
		}
	}
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get("com.fensaro.info.tarefas.Feriado");

	public void initializeContents(com.odi.GenericObject ODIGenObj)
		{com.odi.ClassInfo ci = myOdiClassInfoInstance;
		// Field 1 is read as a class field and cast to Data; positions must match FeriadoClassInfo
		// and flushContents.
		dataFeriado = (com.fensaro.info.datas.Data) ODIGenObj.getClassField(1,ci);
		descricaoFeriado = ODIGenObj.getStringField(2,ci);
		codigo = ODIGenObj.getStringField(3,ci);
		super.initializeContents(ODIGenObj);
		}

	public void flushContents(com.odi.GenericObject ODIGenObj)
		{com.odi.ClassInfo ci = myOdiClassInfoInstance;
		ODIGenObj.setClassField(1,dataFeriado,ci);
		ODIGenObj.setStringField(2,descricaoFeriado,ci);
		ODIGenObj.setStringField(3,codigo,ci);
		super.flushContents(ODIGenObj);
		}

	/**
	 * Clears this class's own fields first, then the superclass's.
	 */
	public void clearContents() {
		dataFeriado = null;
		descricaoFeriado = null;
		codigo = null;
		super.clearContents();
	}

	/**
	 * Used by FeriadoClassInfo.create to build an instance without running the validating setters.
	 */
	public Feriado(com.odi.ClassInfo info) {
		super(info);
	}
}
