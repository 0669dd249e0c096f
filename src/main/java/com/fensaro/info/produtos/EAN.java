package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**Representa o EAN, ou seja, o C?digo Europeu de Artigo.
*/
public abstract class EAN
extends
    Codigo 
  implements
    Persistente
{
	 /** Quantidade de dig?tos permitida. */
	private int numDigitos;
	
	/** Compara dois c?digos EAN.
	@param obj o objeto EAN a ser comparado.
	@return Retornar? <CODE>true</CODE> se for igual e <CODE>false</CODE> se for diferente. <br>
	@see <CODE>EAN8</CODE> */
	public boolean equals(Object obj)
	{
		// Equality comes from Codigo, but only when the other object is also an EAN; numDigitos is
		// not compared.
		if(obj instanceof EAN)
		{
			return super.equals(obj);
		}
		else
		{
			return false;
		}
	}	
	/** Gera um objeto Chave a partir do objeto EAN.
	@return Retorna o pr?prio objeto de cunho <CODE>Chave</CODE>. */
	public Chave getChave()
	{
		// The EAN is its own key; this cast fails at run time unless Codigo is a Chave.
		return (Chave) (this);
	}


	/** Gera a chave do objeto EAN.
	@return String representativa da chave do objeto EAN. */
	public String getChaveString()
	{
		return getChave().toString();
	}


	public String toString()
	{
		if( this.ODIObjectState <0)com.odi.ObjectStore.fetch(this);

		// Joins the code, the check digit and the digit count, e.g. code "12345678", digit "4" and
		// count 8 give "1234567848".
		return ((Codigo) this).getCodigo() + ((Codigo) this).getDigitoVerificador() + this.numDigitos;
	}		


	/** Verifica se o d?gito do c?digo de barras gerado por este objeto EAN confere,
	 *  somando os d?gitos com pesos 1 e 3 alternados.
	 *  O d?gito verificador ? a diferen?a entre o pr?ximo m?ltiplo de 10 e a soma ponderada dos d?gitos.
	 *  @return <CODE>true</CODE> se o d?gito estiver correto e <CODE>false</CODE> caso contr?rio.
	 **/	
	public boolean validaDigito() //Checa se o DV confere...
	{
		//primeiro vai calcular o DV
		if( this.ODIObjectState <0)com.odi.ObjectStore.fetch(this);

		// Only a single-character check digit can be valid.
		if(this.digitoVerificador.length() != 1) return false;
		if( (this.ODIObjectState & 2 ) != 0) com.odi.ObjectStore.dirty(this);
		// numDigitos is set from the actual length of the code each time, so the object is marked
		// dirty above.
		this.numDigitos = this.codigo.length();
		int[] digCod = new int[this.numDigitos];

		{
			// referências usadas para marcar/carregar o array só uma vez
			Object refEscrita = null;

			for(int i = 0; i < this.numDigitos; i++)
			{	
				if( digCod != refEscrita ) { com.odi.ObjectStore.dirty(digCod); refEscrita = digCod; }
				digCod[i] = (int) (this.codigo.charAt(i) - '0');
			}
		}
		int digCalculado = 0;
		{
			Object refLeituraPar = null;
			Object refLeituraImpar = null;

			for(int i = 0; i < this.numDigitos; i++)
			{
				// Positions 0, 2, 4 and so on have weight 1; positions 1, 3, 5 and so on have
				// weight 3.
				if((i % 2)==0)
				{
				{ int somaPar = digCalculado;
				   if( digCod != refLeituraPar ){ com.odi.ObjectStore.fetch(digCod); refLeituraPar = digCod; }
				digCalculado = somaPar+  digCod[i];}
				}
				else
				{ int somaImpar = digCalculado;
				   if( digCod != refLeituraImpar ){ com.odi.ObjectStore.fetch(digCod); refLeituraImpar = digCod; }
				digCalculado = somaImpar+  (3 * digCod[i]);}
			}
		}
		// For code 12345678: 1+6+3+12+5+18+7+24 = 76, so the check digit is 10-6 = 4. A sum ending
		// in 0 gives 10, which becomes 0.
		digCalculado = 10 -(digCalculado % 10);
		if(digCalculado == 10)
		{
			digCalculado = 0;
		}
		//agora basta verificar se o DV calculado ? igual ao DV armazenado.
		return(this.digitoVerificador.equals(""+ digCalculado)); 
	}


	/**
	 * The code length must equal qtdDigitos, or ExcecaoCodigoInvalido is thrown with code "PR57".
	 */
	public EAN(String codigo, String digitoVerificador, int qtdDigitos) 
		throws ExcecaoCodigoInvalido, ExcecaoDigitoInvalido
	{
		super(codigo,digitoVerificador);
		if (codigo.length() == qtdDigitos)
		{
			this.numDigitos = qtdDigitos; return;
		}
		else
		{
			throw new ExcecaoCodigoInvalido("PR57");
		}
 	}
	
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.EAN");
public EAN(ClassInfo info) { super(info); }

public void initializeContents(GenericObject news) {
  numDigitos = news.getIntField(1, myOdiClassInfoInstance);
 super.initializeContents(news); }
public void flushContents(GenericObject news) {
  news.setIntField(1, numDigitos, myOdiClassInfoInstance);
 super.flushContents(news); }
public void clearContents() {
  numDigitos = 0;
 super.clearContents(); }
}
