package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Persistent campaign data for prizes tied to products or mercadologicos; getters fetch the object
 * from the ObjectStore before reading fields, and field slots 1 to 4 must match
 * DadosCampanhaVinculadaProdutoClassInfo.
 */
public class DadosCampanhaVinculadaProduto extends DadosCampanha {

	private static final long serialVersionUID = 122496920131975330L;
	
	// indica quantos itens serao sorteados por item de compra
	private DadoCSIBigDecimal qtdeItensComoPremio; 
	
	// indica quantos produtos serão usados para efeito de criterio
	private DadoCSIBigDecimal qtdeProdutosParaCriterio;
	
	// premiacoesMercadologicos : se não existe nenhum item, as premiacoes sao por produtos efetivamente
	private DadoVetor premiacoesMercadologicos;
	
	private DadoVetor premiacoesProdutos;
	
	// Construtor da Classe
	public DadosCampanhaVinculadaProduto () {
		super();
		// Both prize vectors start empty, so the setters can call setValor on them without a null
		// check; this holds only for this constructor, not for the one used by the database.
		premiacoesMercadologicos = new DadoVetor();
		premiacoesProdutos = new DadoVetor();
		
		
	}
	
	//quando chamado não atualiza o atributo ultimaAtualizacao.
	//caso for necessario definir a insercao desse atributo, utilizar o setAtualizaValor()
	public void resetAtualizaCampos() {			
		try {			 
			// getDeclaredFields sees only the fields of this class, so Dado fields inherited from
			// DadosCampanha are not reset here.
			Field[] campos = this.getClass().getDeclaredFields();
			 
			 // Any exception, such as an access error on a private field, is swallowed and stops
			 // the loop, so later fields may stay unreset without any sign.
			 for ( int i = 0; i < campos.length; i++ )
				if ( (campos[i].get(this) instanceof Dado) && ( campos[i].get(this) != null)) {
					((Dado) campos[i].get(this)).resetAltera();						 
				}
							
		}catch ( Exception e) {
			
		}		
	}
	
	// Devolve o valor
	public DadoVetor getPremiacoesMercadologicos () {
		// A negative ODIObjectState means the fields are not loaded yet; fetch fills them through
		// initializeContents before the read.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return premiacoesMercadologicos;
	}
	
	// Devolve o valor
	public DadoVetor getPremiacoesProdutos () {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return premiacoesProdutos;
	}
	
	// Devolve o valor
	public DadoCSIBigDecimal getQtdeItensComoPremio () {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return qtdeItensComoPremio;
	}
	
	// Devolve o valor
	public DadoCSIBigDecimal getQtdeProdutosParaCriterio() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return qtdeProdutosParaCriterio;
	}

	// seta as premiacoes por mercadologicos
	public void setPremiacoesMercadologicos ( Vector premiacoes ) {
		// Goes through the getter so the object is fetched first; otherwise the field could be
		// null after clearContents.
		this.getPremiacoesMercadologicos().setValor(premiacoes);
	}
	
	// seta as premiacoes por produtos
		public void setPremiacoesProdutos ( Vector premiacoes ) {
			this.getPremiacoesProdutos().setValor(premiacoes);
		}

	/**
	* Altera a quantidade total de itens como premios
	*/
	public void setQtdeItensComoPremio ( DadoCSIBigDecimal newQtdeItensComoPremio ) {
		// Bit 2 of ODIObjectState marks a persistent object that must be flagged dirty before a
		// write, or the new value would not be saved.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		qtdeItensComoPremio = newQtdeItensComoPremio;
	}
	
	/**
	* Altera a quantidade de produtos que serão usados para efeito de criterios
	*/
	public void setQtdeProdutosParaCriterio ( DadoCSIBigDecimal newQtdeProdutosParaCriterio ) {	
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		qtdeProdutosParaCriterio = newQtdeProdutosParaCriterio;
	}

	/**
	* Para uso interno do banco orientado a objetos.
	* Inicializa os dados da classe de acordo com o vetor.
	*/
	@Override
	public void initializeContents(GenericObject vetor) {		
		// guarda a classinfo para que seja agilizado o processo
		ClassInfo ci 						= myOdiClassInfoInstance;
		// Slot numbers 1 to 4 must follow the order of the fields array in the ClassInfo; a
		// mismatch loads a value into the wrong field or fails the cast.
		qtdeItensComoPremio 				= (DadoCSIBigDecimal) vetor.getClassField(1, ci);	
		qtdeProdutosParaCriterio 			= (DadoCSIBigDecimal) vetor.getClassField(2, ci);
		premiacoesMercadologicos			= (DadoVetor ) vetor.getClassField(3, ci);
		premiacoesProdutos					= (DadoVetor ) vetor.getClassField(4, ci);
		// chamada ao método da superclasse para persistir esta
		// especialização
			super.initializeContents(vetor);		
	}
	
	/**
	* Para uso interno do banco orientado a objetos.
	* Atualiza o vetor com os dados da classe correspondentes.
	*/
	@Override
	public void flushContents(GenericObject vetor) {
		// guarda a classinfo para que seja agilizado o processo
		ClassInfo ci 						= myOdiClassInfoInstance;		
		// Must use the same slot numbers as initializeContents so a stored object reads back into
		// the same fields.
		vetor.setClassField(1, qtdeItensComoPremio, ci);
		vetor.setClassField(2, qtdeProdutosParaCriterio, ci);
		vetor.setClassField(3, premiacoesMercadologicos, ci);
		vetor.setClassField(4, premiacoesProdutos,ci);
		// chamada ao método da superclasse para persistir esta
		// especialização
		super.flushContents(vetor);		
	}

	/**
	* Para uso interno do banco orientado a objetos.
	* Soluciona lazyloading limpando os atributos da classe.
	*/
	@Override

	public void clearContents() {
		// Nulling the fields releases the loaded data; the next getter call sees the unfetched
		// state and reloads them.
		qtdeItensComoPremio = null;
		qtdeProdutosParaCriterio = null;
		premiacoesMercadologicos = null;
		premiacoesProdutos = null;
		super.clearContents();		
	}

	/**
	* Construtor usado para uso interno do banco orientado a objetos.
	* Necessário para acesso a base de dados.
	*/
	public DadosCampanhaVinculadaProduto(ClassInfo odiClassInfo) {
		// Leaves all fields null; they are filled only when the store calls initializeContents.
		super(odiClassInfo);		
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.DadosCampanhaVinculadaProduto");	
}
