package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**<CODE>DadosTipoProduto</CODE> são atributos do tipo produto: código, descrição, modalidade de venda,
 * limites do valor dos identificadores de automação e quantidade máxima de dígitos desses identificadores.
 */

public class DadosTipoProduto extends DadosGerais
{
	/**
	 * Field order here matches the persistent slot numbers 1 to 6 used by initializeContents and
	 * flushContents, and the field table in DadosTipoProdutoClassInfo.
	 */
	private DadoString descricao;
	private DadoString codigo;
	private DadoString modalidadeVenda;
	private DadoInt valorMinimoNscu;
	private DadoInt valorMaximoNscu;
	private DadoInt qtdeMaxDigitoCodAutomacao;
/**Diz se dois objetos <CODE>DadosTipoProduto</CODE> são iguais ou não.
* @param obj - objeto a ser comparado.
* @return <CODE>true</CODE> se os objetos forem iguais e <CODE>false</CODE> se não forem 
*/
	public boolean equals(Object obj)
	{
		boolean resultado = false;

		// Also rejects null, since instanceof is false for null.
		if (!(obj instanceof DadosTipoProduto))
		{
			resultado = false;
			return resultado;
		}

		DadosTipoProduto dado = (DadosTipoProduto)(obj);
		// All six fields must match; the first mismatch returns false, and the order of the checks
		// does not change the result.
		if ( !Procedimentos.compara(dado.getCodigo(),this.getCodigo()) )
		{
			return false;
		}
		if ( !Procedimentos.compara(dado.getDescricao(),this.getDescricao()) )
		{
			return false;
		}
		if ( !Procedimentos.compara(dado.getModalidade(),this.getModalidade()) )
		{
			return false;
		}
		if ( !Procedimentos.compara(dado.getQtdeMaximoDigitoCodAutomacao(),this.getQtdeMaximoDigitoCodAutomacao()) )
		{
			return false;
		}
		if ( !Procedimentos.compara(dado.getValorMaximoNscu(),this.getValorMaximoNscu()) )
		{
			return false;
		}
		if ( !Procedimentos.compara(dado.getValorMinimoNscu(),this.getValorMinimoNscu()) )
		{
			return false;
		}

	   return true;
	}
	/**Retorna o código deste objeto <CODE>DadosTipoProduto</CODE>
	* @return código deste objeto <CODE>DadosTipoProduto</CODE> como um objeto <CODE>DadoString</CODE>
	* @see DadoString
	*/
	public DadoString getCodigo()
	{
		// A negative ODIObjectState marks the persistent contents as not yet loaded, so the fields
		// are fetched before they are read.
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.codigo;
	}
	/**Retorna a descricão deste objeto <CODE>DadosTipoProduto</CODE>
	* @return descrição deste objeto <CODE>DadosTipoProduto</CODE> como um objeto <CODE>DadoString</CODE>
	* @see DadoString
	*/
	public DadoString getDescricao()
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.descricao;
	}
	/**Retorna a modalidade de venda deste objeto <CODE>DadosTipoProduto</CODE>
	* @return modalidade deste objeto <CODE>DadosTipoProduto</CODE> como um objeto <CODE>DadoString</CODE>
	* @see DadoString
	*/
	public DadoString getModalidade()
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.modalidadeVenda;
	}
	/**Retorna a quantidade de dígitos máxima de identificadores de automação deste objeto <CODE>DadosTipoProduto</CODE>
	* @return quantidade de dígitos máxima de identificadores de automação deste objeto <CODE>DadosTipoProduto</CODE> como um objeto <CODE>DadoInt</CODE>
	* @see DadoInt
	*/
	public DadoInt getQtdeMaximoDigitoCodAutomacao()
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.qtdeMaxDigitoCodAutomacao;
	}
	/**Retorna o valor máximo que pode ser colocado no campo 'valor' dos identificadores de automação deste objeto <CODE>DadosTipoProduto</CODE>
	* @return valor máximo que pode ser colocado no campo 'valor' dos identificadores de automação deste objeto <CODE>DadosTipoProduto</CODE> como um objeto <CODE>DadoInt</CODE>
	* @see DadoInt
	*/
	public DadoInt getValorMaximoNscu()
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.valorMaximoNscu;
	}
	/**Retorna o valor mínimo que pode ser colocado no campo 'valor' dos identificadores de automação deste objeto <CODE>DadosTipoProduto</CODE>
	* @return valor mínimo que pode ser colocado no campo 'valor' dos identificadores de automação deste objeto <CODE>DadosTipoProduto</CODE> como um objeto <CODE>DadoInt</CODE>
	* @see DadoInt
	*/
	public DadoInt getValorMinimoNscu()
	{
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.valorMinimoNscu;
	}
	/**
	 * Replaces every field with a fresh empty DadoString or DadoInt. The object is marked dirty
	 * first so the store writes the new values.
	 */
	private void inicializa()
	{
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.codigo = new DadoString();
		this.descricao = new DadoString();
		this.modalidadeVenda = new DadoString();
		this.qtdeMaxDigitoCodAutomacao = new DadoInt();
		this.valorMaximoNscu = new DadoInt();
		this.valorMinimoNscu = new DadoInt();
	}
	/**
	 * The no-argument constructor leaves all six fields null; inicializa is not called.
	 */
	public DadosTipoProduto()
	{
		super();
	}
		
	/**
	 * Manual check of equals: prints the result after each change, starting from two objects whose
	 * fields are all null.
	 */
	public static void main(String[] args)
	{
		DadosTipoProduto dado1 = new DadosTipoProduto();
		DadosTipoProduto dado2 = new DadosTipoProduto();
		
		System.out.println("dado1.equals(dado2)="+dado1.equals(dado2));
		
		DadoString ds = new DadoString();
		ds.setValor("1");
		dado1.setCodigo(ds);
		
		ds = new DadoString();
		ds.setValor("1");
		dado2.setCodigo(ds);
		
		System.out.println("dado1.equals(dado2)="+dado1.equals(dado2));
		
		ds = new DadoString();
		ds.setValor("m");
		dado1.setDescricao(ds);
		
		ds = new DadoString();
		ds.setValor("s");
		dado2.setDescricao(ds);
		
		System.out.println("dado1.equals(dado2)="+dado1.equals(dado2));
		
		ds = new DadoString();
		ds.setValor("m");
		dado2.setDescricao(ds);
		
		System.out.println("dado1.equals(dado2)="+dado1.equals(dado2));
		
		DadoInt di = new DadoInt();
		di.setValor(12);
		// Only dado1 gets a digit limit here, so the next comparison shows a set value against a
		// null one.
		dado1.setQtdeMaxDigitoCodAutomacao(di);
		
		System.out.println("dado1.equals(dado2)="+dado1.equals(dado2));
		
		di = new DadoInt();
		di.setValor(13);
		dado2.setQtdeMaxDigitoCodAutomacao(di);
		
		System.out.println("dado1.equals(dado2)="+dado1.equals(dado2));
		
		di = new DadoInt();
		di.setValor(12);
		dado2.setQtdeMaxDigitoCodAutomacao(di);
		
		System.out.println("dado1.equals(dado2)="+dado1.equals(dado2));
	}
	/**
	 * Calls resetAltera on every declared field that holds a non-null Dado. Null fields and
	 * non-Dado fields are skipped.
	 */
	public void resetAtualizaCampos()
	{
		Field[] ultimoCampos = null;
		Field[] ultimoCamposDado = null;
		Field[] ultimoCamposResetado = null;
		
		try
		{		
			Field[] campos = this.getClass().getDeclaredFields();

			for( int i=0; i < campos.length ; i++)
			{
			    // The ultimoCampos references make each fetch of the array happen once, not once
			    // per field.
			    if (campos != ultimoCampos)
			    {
			   	    ObjectStore.fetch(campos);
			   	    ultimoCampos=campos;
			    }
				// A null field value fails instanceof Dado, so the null test below never sees a
				// null.
				if (campos[i].get(this) instanceof Dado)
				{
					if (campos != ultimoCamposDado)
					{
					    ObjectStore.fetch(campos);
					    ultimoCamposDado=campos;
					}
					if (campos[i].get(this) != null)
					{
						if (campos != ultimoCamposResetado)
						{
							ObjectStore.fetch(campos);
							ultimoCamposResetado=campos;
						}
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		}
		catch(Exception e)
		{
		}
	}
	
/**Muda o código deste objeto <CODE>DadosTipoProduto</CODE>
* @param cod - novo código deste objeto <CODE>DadosTipoProduto</CODE>
* @see DadoString
*/
	public void setCodigo(DadoString cod)
	{
		// Bit 2 of ODIObjectState means the object is persistent, so the store must be told the
		// object has changed before a field is replaced.
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		// Stores the reference as given, with no copy; null is accepted.
		this.codigo = cod;
	}
/**Muda a descrição deste objeto <CODE>DadosTipoProduto</CODE>
* @param descr - nova descrição deste objeto <CODE>DadosTipoProduto</CODE>
* @see DadoString
*/
	public void setDescricao(DadoString descr)
	{
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.descricao = descr;
	}
/**Muda a modalidade de venda deste objeto <CODE>DadosTipoProduto</CODE>
* @param modalidade - nova modalidade de venda deste objeto <CODE>DadosTipoProduto</CODE>
* @see DadoString
*/
	public void setModalidade(DadoString modalidade)
	{
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.modalidadeVenda = modalidade;
	}
/**Muda a quantidade de dígitos máxima de identificadores de automação deste objeto <CODE>DadosTipoProduto</CODE>
* @param qtdeMax - nova quantidade de dígitos máxima de identificadores de automação deste objeto <CODE>DadosTipoProduto</CODE>
* @see DadoInt
*/
	public void setQtdeMaxDigitoCodAutomacao(DadoInt qtdeMax)
	{
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.qtdeMaxDigitoCodAutomacao = qtdeMax;
	}
/**Muda o valor máximo que pode ser colocado no campo 'valor' dos identificadores de automação deste objeto <CODE>DadosTipoProduto</CODE>
* @param maxNscu - novo valor máximo que pode ser colocado no campo 'valor' dos identificadores de automação deste objeto <CODE>DadosTipoProduto</CODE>
* @see DadoInt
*/
	public void setValorMaximoNscu(DadoInt maxNscu)
	{
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.valorMaximoNscu = maxNscu;
	}
/**Muda o valor mínimo que pode ser colocado no campo 'valor' dos identificadores de automação deste objeto <CODE>DadosTipoProduto</CODE>
* @param minNscu - novo valor mínimo que pode ser colocado no campo 'valor' dos identificadores de automação deste objeto <CODE>DadosTipoProduto</CODE>
* @see DadoInt
*/
	public void setValorMinimoNscu(DadoInt minNscu)
	{
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.valorMinimoNscu = minNscu;
	}
/**
 * Links this class to DadosTipoProdutoClassInfo by its fully qualified name, which must match the
 * class name exactly.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadosTipoProduto");
/**
 * Used by the store to create an empty shell; initializeContents fills it later.
 */
public DadosTipoProduto(ClassInfo info) { super(info); }

/**
 * Slot numbers 1 to 6 must match the field order in DadosTipoProdutoClassInfo (index 0 is slot 1).
 * The superclass slots are read last.
 */
public void initializeContents(GenericObject news) {
  descricao = (com.fensaro.info.tiposGerais.DadoString)(news.getClassField(1, myOdiClassInfoInstance));
  codigo = (com.fensaro.info.tiposGerais.DadoString)(news.getClassField(2, myOdiClassInfoInstance));
  modalidadeVenda = (com.fensaro.info.tiposGerais.DadoString)(news.getClassField(3, myOdiClassInfoInstance));
  valorMinimoNscu = (com.fensaro.info.tiposGerais.DadoInt)(news.getClassField(4, myOdiClassInfoInstance));
  valorMaximoNscu = (com.fensaro.info.tiposGerais.DadoInt)(news.getClassField(5, myOdiClassInfoInstance));
  qtdeMaxDigitoCodAutomacao = (com.fensaro.info.tiposGerais.DadoInt)(news.getClassField(6, myOdiClassInfoInstance));
  super.initializeContents(news); }
/**
 * Writes each field to the same slot that initializeContents reads it from.
 */
public void flushContents(GenericObject news) {
  news.setClassField(1, descricao, myOdiClassInfoInstance);
  news.setClassField(2, codigo, myOdiClassInfoInstance);
  news.setClassField(3, modalidadeVenda, myOdiClassInfoInstance);
  news.setClassField(4, valorMinimoNscu, myOdiClassInfoInstance);
  news.setClassField(5, valorMaximoNscu, myOdiClassInfoInstance);
  news.setClassField(6, qtdeMaxDigitoCodAutomacao, myOdiClassInfoInstance);
  super.flushContents(news); }
/**
 * Nulls every field so the object goes back to the not-loaded state; the next read fetches it
 * again.
 */
public void clearContents() {
  descricao = null;
  codigo = null;
  modalidadeVenda = null;
  valorMinimoNscu = null;
  valorMaximoNscu = null;
  qtdeMaxDigitoCodAutomacao = null;
  super.clearContents(); }
}
