package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Persistent product group for campaigns; slots must match DadosGrupoProdutoCampanhaClassInfo: 1
 * m_Produto, 2 codigo, 3 descricao.
 */
public class DadosGrupoProdutoCampanha extends DadosGerais {
	
	private DadoString codigo; 
	private DadoString descricao;	
	private DadoVetor m_Produto;
	
	/**
	* Construtor do objeto, que, por sua vez, inicializa os atributos
	*/
	public DadosGrupoProdutoCampanha() {
		inicializa();
	}	
	
	/**
	 * Devolve o valor do codigo do grupo de produto
	 */
	public DadoString getCodigo() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigo;
	}
	/**
	 * Devolve o valor da descricao do grupo
	 */
	public DadoString getDescricao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descricao;
	}
	
	/**
	 * Devolve o vetor com os produtos
	 */
	public DadoVetor getM_Produto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return m_Produto;
	}
	/**
	* Inicializa todos os atributos da classe para o default (vazio)
	*/
	private void inicializa() {
		// Marks the object dirty before the fields are replaced, so a persistent object saves the
		// new empty values.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		codigo = new DadoString();
		descricao = new DadoString();
		m_Produto = new DadoVetor();		
		// The product vector starts as an empty Vector rather than an unset value.
		m_Produto.setValor(new Vector());		
	}
	
	//quando chamado não atualiza o atributo ultimaAtualizacao.
	//caso for necessario definir a insercao desse atributo, utilizar o setAtualizaValor()
	public void resetAtualizaCampos() {			
		try {			 
			// Reflection covers only the three fields declared here; any exception quietly ends
			// the reset.
			Field[] campos = this.getClass().getDeclaredFields();
			 
			 for ( int i = 0; i < campos.length; i++ )
				if ( (campos[i].get(this) instanceof Dado) && ( campos[i].get(this) != null)) {
					((Dado) campos[i].get(this)).resetAltera();						 
				}
							
		}catch ( Exception e) {
			
		}		
	}
	
	/**
	 * Seta o codigo do grupo
	 */
	public void setCodigo(String cod) {
		// Fetches first because the field may be null until loaded; setValor then changes the held
		// Dado in place, without a dirty call here.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		codigo.setValor(cod);
	}
	/**
	 * Seta a descricao do grupo
	 */
	public void setDescricao(String desc) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		descricao.setValor(desc);
	}
	
	/**
	 * Seta o vetor de produtos pertencentes ao grupo
	 */
	public void setM_Produtos(Vector produto) {
		this.getM_Produto().setValor(produto);
	}
	
	/**
	 * Passa pelo vetor passado e inicializa os atributos da classe
	 */
	public void initializeContents(GenericObject vetor) {		
		// guarda a classinfo para que seja agilizado o processo
		ClassInfo ci = myOdiClassInfoInstance;				
		// The slot order here differs from field declaration order; it must follow the ClassInfo
		// array, where m_Produto is first.
		m_Produto = (DadoVetor) vetor.getClassField(1,ci);			
		codigo = (DadoString) vetor.getClassField(2,ci);
		descricao = (DadoString) vetor.getClassField(3,ci);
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
		ClassInfo ci = myOdiClassInfoInstance;
		// Must mirror the slots in initializeContents exactly.
		vetor.setClassField(1, m_Produto,ci);
		vetor.setClassField(2, codigo,ci);
		vetor.setClassField(3, descricao,ci);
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
		// Releases the loaded values; the getters fetch them again when ODIObjectState is
		// negative.
		m_Produto = null;
		codigo = null;
		descricao = null;
		super.clearContents();
	}

	/**
	* Construtor usado para uso interno do banco orientado a objetos.
	* Necessário para acesso a base de dados.
	*/
	public DadosGrupoProdutoCampanha(ClassInfo odiClassInfo) {
		super(odiClassInfo);
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.DadosGrupoProdutoCampanha");
	private static final long serialVersionUID = 122496920131975330L;

}
