/*
 * Defines the persistent key of a transaction: a date, a number, a PDV code and a store code, plus
 * a sequence value seqTx that equality and toString leave out. Every getter fetches the stored
 * state first when ODIObjectState is negative, and setSeqTx marks the object dirty when bit 2 of
 * that state is set. For that reason, fields should be read and written through these methods, not
 * directly. initializeContents and flushContents copy the five fields to and from a GenericObject
 * by position, in the same order that ChaveTransacaoClassInfo lists them.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;

public class ChaveTransacao extends Chave
{
	private Data data;
	private int numero;
	private String codigoLoja;
	private String codigoPDV;
	private long seqTx;
	
	private static final long serialVersionUID = 7660841252081543710L;

	/**
	 * This shared ClassInfo is passed to every GenericObject field access in initializeContents
	 * and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.ChaveTransacao");

	/**
	 * Verifica se dois objetos sao iguais
	 * 
	 * @param chave
	 *            Objeto a comparar.
	 * @returns true se numero, PDV, data e loja coincidem e false caso contrario.
	 */

	public boolean equals(Object chave)
	{
		// instanceof already rejects null, so no other type is ever equal.
		if ((chave == null) || !(chave instanceof ChaveTransacao))
			return false;
		
		ChaveTransacao chaveTransacao = (ChaveTransacao) chave;								 
		// seqTx is not compared. In main, for example, chave1 and chave3 differ only in the year
		// of the date, so they compare false.
		if (!Procedimentos.compara(chaveTransacao.getNumero(), this.getNumero()) || 
			!Procedimentos.compara(chaveTransacao.getCodigoPdv(), this.getCodigoPdv()) ||
		   	!Procedimentos.compara(chaveTransacao.getData(), this.getData()) ||
		   	!Procedimentos.compara(chaveTransacao.getCodigoLoja(), this.getCodigoLoja()))
			return false;
					 

		return true;
	}
/**
	 * @return data
	 */
	public Data getData()
	{
		// A negative state means the fields are not loaded yet, so the getter fetches before it
		// reads.
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.data;
	}
	/**
	 * @return numero
	 */
	public int getNumero()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.numero;
	}

	/**
	 * Metodo Main para teste.
	 * 
	 */

	public static void main(String[] args)
	{
		// An ExcecaoP2k thrown in the inner block is reported through t, and the run still
		// finalizes. An IOException ends the run with status 1.
		Testador t = null;
		try
		{
			t = new Testador("ChaveTransacao");
			String loja = "9999";
			try
			{
				Data d = new Data(1, 1, 1990);
				ChaveTransacao chave1 = new ChaveTransacao(d, "cod1", 10, loja);
				ChaveTransacao chave2 = new ChaveTransacao(new Data(1, 1, 1990), "cod1", 10, loja);
				ChaveTransacao chave3 = new ChaveTransacao(new Data(1, 1, 1991), "cod1", 10, loja);
				ChaveTransacao chave4 = new ChaveTransacao(new Data(1, 1, 1990), "cod2", 10, loja);
				ChaveTransacao chave5 = new ChaveTransacao(new Data(1, 1, 1990), "cod1", 11, loja);
				ChaveTransacao chave6 = new ChaveTransacao(new Data(1, 1, 1990), "cod1", 10, loja);
				ChaveTransacao chave7 = new ChaveTransacao(new Data(1, 1, 1990), "cod1", 10, loja);
				t.imprime("Número: ", 10, chave1.getNumero());
				t.imprime("PDV: ", "cod1", chave1.getCodigoPdv());
				t.imprime("Data: ", d, chave1.getData());

				t.imprime("chave1=chave2: ", true, chave1.equals(chave2));
				t.imprime("chave1=chave3: ", false, chave1.equals(chave3));
				t.imprime("chave1=chave4: ", false, chave1.equals(chave4));
				t.imprime("chave1=chave5: ", false, chave1.equals(chave5));
				t.imprime("chave1=chave6: ", false, chave1.equals(chave6));
				t.imprime("chave1=chave7: ", false, chave1.equals(chave7));
				t.imprime("toString=", chave1.toString(),"19900101,x,10,cod1");
				t.finaliza();
			} catch (ExcecaoP2k e)
			{
				t.imprime("Exceção gerada! ", "ERRO", "Excecao:" + e.getClass() + ",cod=" + e.getCodigo() + ",msg="+e.getMessage()+",e="+e);
				e.printStackTrace();
				t.finaliza();
			}

		} catch (IOException e)
		{
			System.out.println("Erro: " + e);
			System.exit(1);
		}

	}
	
	/**
	 * Retorna a chave do item em uma <code>String</code>.
	 * @return ObjetoChave em uma <code>String</code>.
	 */

	public String toString()
	{
		// Joins the date's dataToString text, the number, the PDV and the store with commas. With
		// number 10, PDV "cod1" and store "9999", the text after the date is ",10,cod1,9999".
		return(
		new StringBuffer(String.valueOf(this.getData().dataToString())).append(",").append(String.valueOf(this.getNumero())).append(",").append(this.getCodigoPdv()).append(",").append(this.getCodigoLoja()).toString());
	}
	/**
	 * The getter calls make sure the stored state is fetched, and the Data is touched as well.
	 */
	public void touch() {  getData().touch();

		getCodigoLoja();
		getCodigoPdv();
		getNumero();
	
 }
	 /** constructor for minimum required state */
	  public ChaveTransacao(Data novaData, String novoPdv, int novoNumero, String novaLoja) {

		this.data = novaData;
		this.codigoPDV = novoPdv;
		this.numero = novoNumero;
		this.codigoLoja = novaLoja;
	}
	/**
	 * @return codigoLoja
	 */

	public String getCodigoLoja() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codigoLoja;
	}
	/**
	 * @return codigoPDV
	 */
	public String getCodigoPdv()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.codigoPDV;
	}
	/**
	 * @return seqTx
	 */
	public long getSeqTx()
	{
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.seqTx;
	}
	/**
	 * @param novoValor The seqTx to set
	 *
	 */
	public void setSeqTx(long novoValor)
	{
		// The object is marked dirty before the field changes.
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.seqTx = novoValor;
	}
	
																														
	
	
	private ChaveTransacao() {}
	
	public void initializeContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;
		// Indices 1 to 5 must follow the order of the fields array in ChaveTransacaoClassInfo,
		// here and in flushContents.
		this.data = (Data)go.getClassField(1, ci);	
		this.numero = go.getIntField(2, ci);
		this.codigoLoja = go.getStringField(3, ci);
		this.codigoPDV = go.getStringField(4, ci);
		this.seqTx = go.getLongField(5, ci);
		super.initializeContents(go);
	}
	public void flushContents(GenericObject go) {
		ClassInfo ci = myOdiClassInfoInstance;
		go.setClassField(1, this.data, ci);	
		go.setIntField(2, this.numero, ci);
		go.setStringField(3, this.codigoLoja, ci);
		go.setStringField(4, this.codigoPDV, ci);
		go.setLongField(5, this.seqTx, ci);
		super.flushContents(go);
	}
	public void clearContents() {
		this.data = null;
		this.numero = 0;
		this.codigoLoja = null;
		this.codigoPDV = null;
		this.seqTx = 0;
		super.clearContents();
	}
	
	/**
	 * ChaveTransacaoClassInfo.create uses this constructor to build an instance with no field
	 * values set.
	 */
	public ChaveTransacao(ClassInfo ci) { super(ci); }
}
