package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Abstract back-office tax category that carries a tax percentage used to compute tax amounts.
 */
public abstract class CategoriaFiscalFundoLoja
    extends CategoriaFiscal 
{

	private PercentualImposto percentual;
	

/**
 *
 * Construtor da classe CategoriaFiscalFundoLoja que instancia categorias.
 *
 * @param novoCodigo Código da categoria.
 * @param percentual Percentual de imposto da categoria.
 * @param tipo Tipo tributável da categoria.
 *
 * @exception ExcecaoStringInvalido Caso o argumento seja uma
 *                string inválida para a instância.
 * @exception ExcecaoPercentualImpostoInvalido Caso o percentual de
 *            imposto seja inválido.
 */

	public CategoriaFiscalFundoLoja (String novoCodigo,
	                                 PercentualImposto percentual,
	                                 String tipo) 
	                                 throws ExcecaoStringInvalido, 
	                                        ExcecaoPercentualImpostoInvalido
	{
		super(novoCodigo, tipo);
		// Goes through the setter so a null percentage is rejected at construction time.
		setPercentual(percentual);
	}

/** Método abstrato descrito em tipos gerais. */
	abstract public CategoriaFiscal backup ();
	
	public CSIBigDecimal calculaTributos(CSIBigDecimal valor)
	{
		// Percentage is divided by 100 before multiplying, e.g. 18 becomes 0.18, and 0.18 × 50.00
		// gives 9.00 at scale 2 with rounding mode 4. A null percentage here throws
		// NullPointerException.
		return getPercentual().getPercentual().
			   movePointLeft(2).multiply(valor, 
			                             2,
                                         4);
	}
	
	abstract public DadosGerais getDados ();
	
	/**
	 * Returns null when dado is null. Otherwise dado must be a DadosCategoriaFiscalFundoLoja or
	 * the cast fails; the percentage is copied only when it is set.
	 */
	protected DadosCategoriaFiscal getDadosComuns (DadosCategoriaFiscal dado)
	{
		DadosCategoriaFiscalFundoLoja dadoFundoLoja;
		DadoPercentualImposto perc;

		dadoFundoLoja = null;
		if (dado != null)
		{
			dado = super.getDadosComuns (dado);
			dadoFundoLoja = (DadosCategoriaFiscalFundoLoja) dado;
			if (getPercentual () != null)
			{
				perc = new DadoPercentualImposto ();
				perc.setValor(getPercentual());
				dadoFundoLoja.setPercentual (perc);
			}
		}
		return dadoFundoLoja;
	}
	

/**
 *
 * Método de acesso ("get") ao atributo "percentual".
 *
 * @return O percentual de imposto da categoria fiscal.
 *
 */

	public PercentualImposto getPercentual () 
	{
		// A negative state means the object's fields are not loaded yet, so they are fetched
		// before being read.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return percentual;
	}


/**
 *
 * Método de definição ("set") do atributo percentual.
 *
 *
 * @param novoPercentual Novo percentual de imposto para a categoria.
 *
 * @exception ExcecaoPercentualImpostoInvalido Caso o percentual de
 *            imposto seja nulo.
 */

	public void setPercentual (PercentualImposto novoPercentual) 
       throws ExcecaoPercentualImpostoInvalido
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		// Rejected with message code TB33; the field is left unchanged.
		if (novoPercentual == null)
			throw new ExcecaoPercentualImpostoInvalido ("TB33");
		
		// Bit 2 of the state marks the object as persistent, so it is flagged dirty before the
		// change to have it written back.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		percentual = novoPercentual;
	}


/* ODI persistence support */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.CategoriaFiscalFundoLoja");
    // Each component in the superclass chain will override this method
    public void touch() {
        super.touch();
        // Touches the nested percentage value as well, guarding against nulls at each level.
        if (getPercentual() != null && getPercentual().getPercentual() != null) getPercentual().getPercentual().touch();
    }

    public CategoriaFiscalFundoLoja(ClassInfo myInstance) {
        super(myInstance);
    }
    // Each component in the superclass chain will override this method
    public void initializeContents(GenericObject myObject) {
        ClassInfo myClassInfo = myOdiClassInfoInstance;
        // Slot 1 must match the position of "percentual" in CategoriaFiscalFundoLojaClassInfo's
        // field list.
        percentual = (PercentualImposto)myObject.getClassField(1, myClassInfo);
        super.initializeContents(myObject);
    }

    // Each component in the superclass chain will override this method
    public void flushContents(GenericObject myObject) {
        ClassInfo myClassInfo = myOdiClassInfoInstance;
        // Writes to the same slot 1 used when loading.
        myObject.setClassField(1, percentual, myClassInfo);
        super.flushContents(myObject);
    }

    // Each component in the superclass chain will override this method
    public void clearContents() {
        percentual = null;
        super.clearContents();
    }

}
