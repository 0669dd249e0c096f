/*
 * Extends Funcao with a maximum discount, a CSIBigDecimal that must be zero or greater, and its
 * type, PERCENTUAL (0) or VALOR (1). Both constructors start from PERCENTUAL and zero; the copy
 * constructor overwrites them only when its source is itself a FuncaoComDesconto. getDados,
 * equals, touch and the three persistence methods each handle the two new fields and leave the
 * rest to Funcao.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class FuncaoComDesconto extends Funcao
{

	private int tipoDescontoMaximo;

	private CSIBigDecimal descontoMaximo;

	public static final int PERCENTUAL = 0;

	public static final int VALOR = 1;

	private static final long serialVersionUID = -5043568896587612934L;

	/**
	 * Source values pass through the setters. A null source discount makes setDescontoMaximo
	 * throw; the exception is swallowed and the zero default stays. An out-of-range type is
	 * ignored in the same way.
	 */
	public FuncaoComDesconto(Funcao funcao)
	{

		super(funcao);

		tipoDescontoMaximo = PERCENTUAL;
		descontoMaximo = CSIBigDecimal.getZero();

		if (funcao instanceof FuncaoComDesconto)
		{
			FuncaoComDesconto funcaoComDesc = (FuncaoComDesconto) funcao;
			try
			{
				setDescontoMaximo(funcaoComDesc.getDescontoMaximo());
			}
			catch (Exception e)
			{}
			setTipoDescontoMaximo(funcaoComDesc.getTipoDescontoMaximo());
		}

	}

	public FuncaoComDesconto(String novaDescricao, String novoCodigo)
			throws ExcecaoCodigoInvalido, ExcecaoNomeInvalido
	{

		super(novaDescricao, novoCodigo);
		tipoDescontoMaximo = PERCENTUAL;
		descontoMaximo = CSIBigDecimal.getZero();
	}

	/**
	 * Requires both objects to be FuncaoComDesconto, and adds the discount value and type to
	 * Funcao's comparison of codigo, descricao and superior.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof FuncaoComDesconto))
			return false;

		FuncaoComDesconto funcaoComDesc = (FuncaoComDesconto) obj;

		if (super.equals(funcaoComDesc)
				&& Procedimentos.compara(getDescontoMaximo(),
						funcaoComDesc.getDescontoMaximo())
				&& Procedimentos.compara(getTipoDescontoMaximo(),
						funcaoComDesc.getTipoDescontoMaximo()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Método responsável por retornar um objeto do tipo DadosFuncaoComDesconto que tem como dados
	 * todos os dados referentes a esse objeto instanciado.
	 * 
	 * @return DadosFuncaoComDesconto contendo os dados igual ao objeto em questão.
	 */
	public DadosGerais getDados()
	{
		DadosFuncaoComDesconto dados = new DadosFuncaoComDesconto();

		setDadosComuns(dados);

		DadoCSIBigDecimal dadoDescontoMaximo = new DadoCSIBigDecimal();
		dadoDescontoMaximo.setValor(getDescontoMaximo());
		dados.setDescontoMaximo(dadoDescontoMaximo);

		DadoInt dadoTipoDescontoMaximo = new DadoInt();
		dadoTipoDescontoMaximo.setValor(getTipoDescontoMaximo());
		dados.setTipoDescontoMaximo(dadoTipoDescontoMaximo);

		return dados;
	}

	public CSIBigDecimal getDescontoMaximo()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return descontoMaximo;
	}

	public int getTipoDescontoMaximo()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return this.tipoDescontoMaximo;
	}

	/**
	 * Accepts only non-null values greater than or equal to CSIBigDecimal.ZERO. For example, -1 or
	 * null throw ExcecaoParametroInvalido with code "EX20" and keep the previous value. The
	 * accepted value is stored by reference.
	 */
	public void setDescontoMaximo(CSIBigDecimal newDescontoMaximo)
			throws ExcecaoParametroInvalido
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		if ((newDescontoMaximo != null)
				&& (newDescontoMaximo.greaterOrEquals(CSIBigDecimal.ZERO)))
		{
			if ((ODIObjectState & 2) != 0)
			{
				ObjectStore.dirty(this);
			}

			this.descontoMaximo = newDescontoMaximo;
		}
		else
		{
			throw new ExcecaoParametroInvalido("EX20");
		}
	}

	/**
	 * Values other than VALOR and PERCENTUAL, such as 2, are ignored without an exception, leaving
	 * the previous type.
	 */
	public void setTipoDescontoMaximo(int newTipoDescontoMaximo)
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		if (newTipoDescontoMaximo == VALOR
				|| newTipoDescontoMaximo == PERCENTUAL)
		{
			if ((ODIObjectState & 2) != 0)
			{
				ObjectStore.dirty(this);
			}

			this.tipoDescontoMaximo = newTipoDescontoMaximo;
		}
	}

	/**
	 * Extends Funcao's touch with the two discount fields.
	 */
	public void touch()
	{
		super.touch();
		this.getTipoDescontoMaximo();

		if (getDescontoMaximo() != null)
		{
			getDescontoMaximo().touch();
		}

	}

	public FuncaoComDesconto(ClassInfo info)
	{
		super(info);
	}

	/**
	 * Separate descriptor for this class, so indexes 1 and 2 below address tipoDescontoMaximo and
	 * descontoMaximo while Funcao's own indexes stay valid.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.usuarios.FuncaoComDesconto");

	@Override
	public void initializeContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = FuncaoComDesconto.myOdiClassInfoInstance;

		tipoDescontoMaximo = object.getIntField(1, myOdiClassInfoInstance);
		descontoMaximo = (CSIBigDecimal) object.getClassField(2,
				myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	@Override
	public void flushContents(GenericObject object)
	{
		ClassInfo myOdiClassInfoInstance = FuncaoComDesconto.myOdiClassInfoInstance;
		object.setIntField(1, tipoDescontoMaximo, myOdiClassInfoInstance);
		object.setClassField(2, descontoMaximo, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	@Override
	public void clearContents()
	{
		// Resets the type to 0, which equals PERCENTUAL.
		tipoDescontoMaximo = 0;
		descontoMaximo = null;
		super.clearContents();
	}

}
