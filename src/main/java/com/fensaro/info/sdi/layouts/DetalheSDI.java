package com.fensaro.info.sdi.layouts;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Iterator;

/**
 * Adds to MascaraRegistro the file fields, name, version and type value that make up one detail of
 * a layout.
 */
public class DetalheSDI
	extends MascaraRegistro
	implements Persistente {

	/**
	  * @serial
	  */
	static final long serialVersionUID = 2466767561790257410L;

	/**
	  * Valor associado ao tipo de detalhe, para quando o layout possuir uma
	  * estrutura não hierárquica de detalhes.
	  * @serial
	  */
	private String valorCampo;
	/**
	  * Atributo que nomeia à qual campo o detalhe está associado
	  * (em registros bi-dimensionais).
	  * @serial
	  */
	private String campoDeRepeticao;
	/**
	  * Coleção de objetos CampoArquivo que define a estrutura interna do 
	  * Detalhe concreto que está sendo representado por esta classe. 
	  * @serial
	  */
	private CSIVector camposArquivo;
	/**
	  * Nome interno utilizado na manipulação dos detalhes, pois este nome 
	  * não precisa possuir um significado.
	  * @serial
	  */
	private String nomeExterno;
	/**
	  * Versão do detalhe.
	  * @serial
	  */
	private int versao;
	/**
	  * Nome totalmente qualificado da classe que representará este detalhe 
	  * em tempo de execução.
	 * @serial
	  */
	private String classeAssociada;
	/**
	 * Utilizado pelo ObjectStore
	 */
	static ClassInfo myOdiClassInfoInstance;

	// Construtor seqüência vazia
	public DetalheSDI() {
		camposArquivo = new CSIVector();
		// The value "default" is used when no explicit type value is given.
		valorCampo = "default";
		nomeExterno = "";
	}
	// Construtor seqüência com conteúdo de outro detalhe
	public DetalheSDI(DetalheSDI original) {
		// The repeated fetch calls are harmless, since once the state stops being negative they do
		// nothing.
		if(original.ODIObjectState < 0) ObjectStore.fetch(original);
		valorCampo = original.valorCampo;
		if(original.ODIObjectState < 0) ObjectStore.fetch(original);
		campoDeRepeticao = original.campoDeRepeticao;
		if(original.ODIObjectState < 0) ObjectStore.fetch(original);
		nomeExterno = original.nomeExterno;
		if(original.ODIObjectState < 0) ObjectStore.fetch(original);
		classeAssociada = original.classeAssociada;
		if(original.ODIObjectState < 0) ObjectStore.fetch(original);
		versao = original.versao;	
		if(original.ODIObjectState < 0) ObjectStore.fetch(original);
		// Each CampoArquivo is cloned, so editing fields in the copy does not change the original
		// detail.
		camposArquivo = new CSIVector(original.camposArquivo.size());
		if(original.ODIObjectState < 0) ObjectStore.fetch(original);
		for(Iterator it = original.camposArquivo.iterator(); it.hasNext();) {
			CampoArquivo ca = (CampoArquivo)it.next();
			camposArquivo.add(ca.clone());
		}
	}

	public DetalheSDI(String nomeExterno, CampoArquivo[] campos) {
		valorCampo = "default";
		this.camposArquivo = new CSIVector();
		for(int i = 0; i < campos.length; i++){
			CSIVector vetor = camposArquivo;
			// This fetches the array itself, not the element; it runs once on every pass of the
			// loop.
			ObjectStore.fetch(campos);
			vetor.addElement(campos[i]);
		}
		this.nomeExterno = nomeExterno;
	}

	public DetalheSDI(String nomeExterno, CampoArquivo[] campos, String valorCampo) {
		// Set to "default" and then replaced by the argument at the end; a null argument leaves
		// valorCampo null.
		this.valorCampo = "default";
		this.nomeExterno = nomeExterno;
		this.camposArquivo = new CSIVector();
		for(int i = 0; i < campos.length; i++){
			CSIVector vetor = camposArquivo;
			ObjectStore.fetch(campos);
			vetor.addElement(campos[i]);
		}
		this.valorCampo = valorCampo;
	}

	// Retorna o nome do campo em que o detalhe aparece de forma repetida (se
	// tal campo NÃO possuir ocorrências, será retornada uma seqüência nula)
	public String getCampoDeRepeticao() {
		if(super.ODIObjectState < 0) ObjectStore.fetch(this);
		return campoDeRepeticao;
	}

	public Chave getChave() {
		if(super.ODIObjectState < 0) ObjectStore.fetch(this);
		// A new key is built on every call from nomeExterno, which the default constructor sets to
		// an empty string.
		return new ChaveString(this.nomeExterno);
	}

	public String getChaveString() {
		if(super.ODIObjectState < 0) ObjectStore.fetch(this);
		return nomeExterno;
	}

	// Retorna o nome da classe que esta associada a este detalhe (utilizado em importadores)
	public String getClasseAssociada() {
		if(super.ODIObjectState < 0) ObjectStore.fetch(this);
		return classeAssociada;
	}

	// Retorna o conjunto de CamposArquivo que compõem este Detalhe.
	public CampoArquivo[] getListaCampo() {
		if(super.ODIObjectState < 0) ObjectStore.fetch(this);
		CampoArquivo[] temp = new CampoArquivo[camposArquivo.size()];
		camposArquivo.copyInto(temp);
		return temp;
	}

	// Retorna o nome associado ao detalhe (Usado em Importadores)
	public String getNomeExterno() {
		if(super.ODIObjectState < 0) ObjectStore.fetch(this);
		return nomeExterno;
	}

	// Retorna a versão do detalhe...
	public int getNumeroVersao() {
		if(super.ODIObjectState < 0) ObjectStore.fetch(this);
		return this.versao;
	}

	public String getTipo() {
		String tipo = "";
		// Joins the values of the type fields in layout order; with no type field the result is
		// the empty string.
		CampoArquivo[] campos = getListaCampo();

		for(int i = 0; i < campos.length; i++){
			ObjectStore.fetch(campos);
			if(campos[i] instanceof CampoTipo){
				tipo += ((CampoTipo)campos[i]).getValor();
			}
		}
		return tipo;
	}
	// Retorna o valor associado ao tipo de detalhe.
	public String getValorCampo() {
		if(super.ODIObjectState < 0) ObjectStore.fetch(this);
		return valorCampo;
	}
	// Insere uma instância de CampoArquivo ao final deste detalhe.
	public void insereCampo(CampoArquivo novoCampo) {
		if(super.ODIObjectState < 0) ObjectStore.fetch(this);
		camposArquivo.addElement(novoCampo);
	}
	// Insere uma instância de CampoArquivo em uma posição específica do vetor.
	public void insereCampo(CampoArquivo novoCampo, int pos) {
		if(super.ODIObjectState < 0) ObjectStore.fetch(this);
		// Throws ArrayIndexOutOfBoundsException when pos is outside zero to size.
		camposArquivo.insertElementAt(novoCampo, pos);
	}

	// Deleta e retorna a instância da classe CampoArquivo que está armazenada
	// na posição indicada.
	public CampoArquivo removeCampo(int pos) {
		if(super.ODIObjectState < 0) ObjectStore.fetch(this);
		// The element is read before removal so it can be returned; a bad pos throws before
		// anything changes.
		CampoArquivo temp = (CampoArquivo) camposArquivo.elementAt(pos);
		camposArquivo.removeElementAt(pos);
		return temp;
	}
	// Deleta a instância da classe CampoArquivo que é passada como parâmetro.
	public void removeCampo(CampoArquivo novoCampo) {
		if(super.ODIObjectState < 0) ObjectStore.fetch(this);
		camposArquivo.removeElement(novoCampo);
	}

	/**
	  * Indica qual o campo do detalhe que é de repetição. <br>
	  * Este dado é importante quando o detalhe possui somente um destes campos, 
	  * pois caso possua dois ou mais, o método poderá ser chamado duas vezes, 
	  * visando indicar todos estes campos ou o próprio detalhe realiza esta tarefa.
	  * @param newCampoDeRepeticao Seqüência de caracteres associada ao nome 
	  * do campo em que o detalhe aparece  de forma repetida (se tal campo possuir 
	  * ocorrências, do contrário será usada a seqüência nula).
	  */
	public void setCampoDeRepeticao(String newCampoDeRepeticao) {
		if((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		campoDeRepeticao = newCampoDeRepeticao;
	}

	// Seta o nome da classe associada a este detalhe (utilizado em importadores)
	public void setClasseAssociada(String newClasseAssociada) {
		if((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		classeAssociada = newClasseAssociada;
	}

	// Seta a identificacao externa de um Detalhe (utilizado em importadores)
	public void setNomeExterno(String novoNome) {
		if((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		nomeExterno = novoNome;
	}

	// Seta a versao de um detalhe
	public void setNumeroVersao(int versao) {
		if((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.versao = versao;
	}

	/**
	 * Retorna um conjunto de caracteres associado 
	 * aos campos de tipificação de um detalhe, agrupados em uma String
	 * @return Conjunto de caracteres associado 
	 * aos campos de tipificação de um detalhe, ou null se não houver.
	 * @param linha String contendo a linha do arquivo a ser analisada.
	 */
	public String valorTipificacaoLinha(String linha) {
		// Example: with fields of sizes 3, 2 and 4 and only the second one typed, the result is
		// linha.substring(3,5).
		CampoArquivo campoAtual = null;
		String retorno = null;
		int posicaoAtual = 0;

		try {
			CampoArquivo[] campos = getListaCampo();
			for(int i = 0; i<campos.length; i++) {
				ObjectStore.fetch(campos);
				campoAtual = (CampoArquivo)campos[i];
				if(campoAtual instanceof CampoTipo) {

					if(retorno == null) {
						retorno = linha.substring(posicaoAtual,(posicaoAtual+campoAtual.getTamanho()));
					} else {
						retorno += linha.substring(posicaoAtual,(posicaoAtual+campoAtual.getTamanho()));
					}
				}
				// The offset moves past every field, typed or not, because the fields sit next to
				// each other in order across the line.
				posicaoAtual += campoAtual.getTamanho();
			}
		}
		catch(IndexOutOfBoundsException e) {
			// A short line logs the error and returns what was built so far, or null if no typed
			// field was read yet.
			CSIDebug.println("DetalheSDI::valorTipificacaoLinha - ArrayIndexOutOfBoundsException (linha com tamanho invalido)");
		}
		return retorno;
	}
	
	public void initializeContents(GenericObject object) {
		ClassInfo classInfo;

		classInfo = myOdiClassInfoInstance;
		valorCampo = object.getStringField((byte) 1, classInfo);
		campoDeRepeticao = object.getStringField((byte) 2, classInfo);
		camposArquivo = (CSIVector) object.getClassField((byte) 3, classInfo);
		nomeExterno = object.getStringField((byte) 4, classInfo);
		versao = object.getIntField((byte) 5, classInfo);
		classeAssociada = object.getStringField((byte) 6, classInfo);
		// Subclass fields load first and then the parent's; flushContents and clearContents follow
		// the same order.
		super.initializeContents(object);
		return;
	}
	public void flushContents(GenericObject object) {
		ClassInfo classInfo;

		classInfo = myOdiClassInfoInstance;
		object.setStringField((byte) 1, valorCampo, classInfo);
		object.setStringField((byte) 2, campoDeRepeticao, classInfo);
		object.setClassField((byte) 3, camposArquivo, classInfo);
		object.setStringField((byte) 4, nomeExterno, classInfo);
		object.setIntField((byte) 5, versao, classInfo);
		object.setStringField((byte) 6, classeAssociada, classInfo);
		super.flushContents(object);
		return;
	}
	public void clearContents() {
		valorCampo = null;
		campoDeRepeticao = null;
		camposArquivo = null;
		nomeExterno = null;
		versao = 0;
		classeAssociada = null;
		super.clearContents();
		return;
	}
	public DetalheSDI(ClassInfo info) {
		super(info);
	}


	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.DetalheSDI");
	}
}
/* ODI classes:
DetalheSDI
	valorCampo
	campoDeRepeticao
	camposArquivo
	nomeExterno
	versao
	classeAssociada
*/
