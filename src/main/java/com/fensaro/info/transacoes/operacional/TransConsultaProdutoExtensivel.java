/*
 * Extends the product lookup transaction with a settable type (17 or 93) and a cartoesPresente
 * string set, stored in generic persistent arrays of booleans, longs and objects rather than named
 * fields. The full constructor passes a null product to the parent, allocates the arrays, then
 * sets the real product and validates the type, so an invalid type throws after the object is
 * built. getDados reuses the parent's transfer object and adds the set as a vector of strings. The
 * persistence hooks move the three arrays before delegating to the parent's.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransConsultaProdutoExtensivel extends TransConsultaProduto {
	
	private static final long serialVersionUID = 3256726164977562419L;
	
	private boolean[] atributosBooleanos;

	
	private long[] atributosLong;

	
	/**
	 * Slot POS_CARTOES_PRESENTE holds the ConjuntoString; reads and writes call ObjectStore.fetch
	 * or dirty on this array itself, not just on the object.
	 */
	private Object[] atributosObject;

	/**
	 * Index of the cartoesPresente set inside atributosObject, and the only slot the methods here
	 * read or write.
	 */
	private static final int POS_CARTOES_PRESENTE 				= 0;


	public TransConsultaProdutoExtensivel(
		int numero,
		String numeroPDV,
		Data dataMovimento,
		Chave chaveOperador,
		CodGeral produtoConsultado,
		String codigoLoja, int tipoTransacao)
		throws ExcecaoStringInvalido, ExcecaoDataInvalida , ExcecaoTipoInvalido
	{
		super(numero, numeroPDV, dataMovimento, chaveOperador, null, codigoLoja);
		// Must run before any call to getCartoesPresente, which reads atributosObject.
		inicializaAtributosFisicos();
		this.setProdutoConsultado(produtoConsultado);
		// Replaces the 17 set by the parent constructor; any value other than 17 or 93 throws
		// ExcecaoTipoInvalido from here.
		this.setTipoTransacao(tipoTransacao);
	}


	public DadosGerais getDados()
	{
		CSIDebug.println("TransConsultaProdutoExtensivel::getDados - INICIO");
		
		DadosTransConsultaProduto dados = new DadosTransConsultaProduto();
		// The parent's getDados always returns a DadosTransConsultaProduto, so this cast holds and
		// every inherited field is already filled.
		dados = (DadosTransConsultaProduto) super.getDados();
		// Each string in the set becomes one DadoOpcaoVetorString, in elementos() order; a null
		// set leaves cartoesPresente unset.
		if (getCartoesPresente() != null) {
			DadoVetor dadoVetor = new DadoVetor();
			Vector vector = new Vector();
					
			for (Enumeration e = this.getCartoesPresente().elementos(); e.hasMoreElements();) {
				DadoOpcaoVetorString dadoOpcaoVetor = new DadoOpcaoVetorString();
						
				dadoOpcaoVetor.setValor((String) e.nextElement());
				vector.add(dadoOpcaoVetor);
			}
			dadoVetor.setValor(vector);	
			dados.setCartoesPresente(dadoVetor);
		}
		
		CSIDebug.println("TransConsultaProdutoExtensivel::getDados - FIM");	
		return dados;
	}
	
	
	public static void main(String[] args) {
	}


	private void inicializaAtributosFisicos()
	{
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		// Six object slots are allocated and only POS_CARTOES_PRESENTE is filled, with an empty
		// ConjuntoString, so getDados sees an empty set rather than null.
		this.atributosObject= new Object[6];
		Object[] tempAtrObject = this.atributosObject;
		// The array is marked dirty before its slot is written, as setCartoesPresente also does.
		ObjectStore.dirty(tempAtrObject); 
		tempAtrObject[POS_CARTOES_PRESENTE] =new ConjuntoString();
		this.atributosLong = new long[1];
	}
	
	public void setTipoTransacao(int novoValor) throws ExcecaoTipoInvalido 
	{
		if (this.ODIObjectState<0) ObjectStore.fetch(this);
		// only the two product lookup transaction types are accepted
		if (novoValor != 17 && novoValor != 93 ) throw new ExcecaoTipoInvalido("TROP41");
		if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.tipoTransacao = novoValor;
	}

	public ConjuntoString getCartoesPresente() {
		if (this.ODIObjectState<0) ObjectStore.fetch(this);
		Object[] tempAtrObject = this.atributosObject;
		// The array is fetched separately from the object before its slot is read.
		ObjectStore.fetch(tempAtrObject);					
		return (ConjuntoString)tempAtrObject[POS_CARTOES_PRESENTE];
	}

	public void setCartoesPresente(ConjuntoString codigoContabilConta) {
		if (this.ODIObjectState<0) ObjectStore.fetch(this);
		Object[] tempAtrObject = this.atributosObject;
		ObjectStore.dirty(tempAtrObject);					
		tempAtrObject[POS_CARTOES_PRESENTE] = codigoContabilConta;
	}

	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.transacoes.operacional.TransConsultaProdutoExtensivel");

	public void initializeContents(GenericObject container)
	{
		// Field numbers 1, 2 and 3 follow the order of the fields declared in
		// TransConsultaProdutoExtensivelClassInfo; the parent loads produtoConsultado afterwards.
		this.atributosBooleanos = (boolean[]) container.getArrayField(1, myOdiClassInfoInstance);
		this.atributosLong = (long[]) container.getArrayField(2, myOdiClassInfoInstance);
		this.atributosObject = (Object[]) container.getArrayField(3, myOdiClassInfoInstance);
		super.initializeContents(container);
	}
	

	public void flushContents(GenericObject container)
	{
		container.setArrayField(1, this.atributosBooleanos, myOdiClassInfoInstance);
		container.setArrayField(2, this.atributosLong, myOdiClassInfoInstance);
		container.setArrayField(3, this.atributosObject, myOdiClassInfoInstance);
		super.flushContents(container);
	}


	@Override
	public void clearContents()
	{
		this.atributosBooleanos = null;
		this.atributosLong = null;
		this.atributosObject = null;
		super.clearContents();
	}

	/**
	 * TransConsultaProdutoExtensivelClassInfo.create calls this. inicializaAtributosFisicos does
	 * not run here, so the arrays stay null until initializeContents fills them.
	 */
	public TransConsultaProdutoExtensivel(ClassInfo ci) 
	{
		super(ci);
	}

}
