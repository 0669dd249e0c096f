/*
 * Holds one authorization's limits (user code, event access, absolute value, key and item number)
 * as an object stored through the com.odi ObjectStore library. Every getter of a stored field
 * calls ObjectStore.fetch when ODIObjectState is negative, and every setter of a stored field
 * calls ObjectStore.dirty when bit 2 of that state is set, so fields are loaded before reads and
 * the store is told before writes. The percentage limit has no field of its own: it shares
 * descricao with the description as "percentual#descricao". getValorPercentual, getDescricao,
 * setValorPercentual and setDescricao split and rebuild that string around the first '#'.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 * Representa os parâmetros (valores, tipo de evento ...) pertinentes a autorização  
 * */
public class ParametrosAutorizacao implements Persistente, IPersistent {
	/**
	 * Identity hash drawn at construction and stored with the object, so hashCode stays the same
	 * across loads; clone draws a new one.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private CodigoInterno usuario;
	private AcessibilidadeEventos acesso;
	private CSIBigDecimal valor;
	private Chave chave;
	private String descricao;
	/**
	 * Not persisted: it is transient, absent from flushContents, and read and written without
	 * fetch or dirty.
	 */
	private transient String estado;
	private String numeroItem;
	/**
	 * Divides the percentage prefix from the description text inside descricao.
	 */
	private static final String SEPARADOR = "#";
	private static final long serialVersionUID = 6243605706682315104L;
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	/**
	 * Passed to every GenericObject field access so the field numbers resolve against this class's
	 * stored layout.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.ParametrosAutorizacao");

/**
 * Cria um objeto do tipo ParametrosAutorizacao
 * @param chave é a Chave para identificar a autorização
 * @param usuario é o CodigoInterno do usuário
 * @param acesso é uma AcessibilidadeEventos para o evento de autorização
 * @param valor é o valor absoluto que limita a autorização
 * @param valorPercentual é o percentual que limita a autorização
 */
public ParametrosAutorizacao(Chave chave, CodigoInterno usuario, AcessibilidadeEventos acesso, CSIBigDecimal valor, CSIBigDecimal valorPercentual, String descricao) {
	// setValorPercentual runs before setDescricao: the first writes "percentual#" (or "#" when
	// null), and the second keeps that prefix and appends the text, e.g. a percentage printing as
	// 5 with "Limite" gives "5#Limite".
	setChave(chave);
	setUsuario(usuario);
	setAcesso(acesso);
	setValor(valor);
	setValorPercentual(valorPercentual);
	setDescricao(descricao);	
}
/**
 * Construtor usado pelo ObjectStore ao materializar o objeto persistido.
 */
public ParametrosAutorizacao(ClassInfo info) {
}
public AcessibilidadeEventos getAcesso() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return acesso;
}
/**
 * @see com.fensaro.info.tiposGerais.Persistente#getChave()
 */
public Chave getChave() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return chave;
}
public String getChaveString() {
	// Goes through getChave so the object is fetched before the key is read.
	return getChave().toString();
}
public String getDescricao() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	// Returns the text after the first '#', or null when descricao is null, has no '#', or ends
	// with it; e.g. "5#Limite" gives "Limite", while "5#" (set with a null or empty description)
	// gives null.
	String retorno = null;
	if (descricao != null) {
		int index = descricao.indexOf(SEPARADOR);
		if ((index != -1) && (index < (descricao.length() -1))) {
			retorno = descricao.substring(index + 1);
		}
	}
	return retorno;
}
public String getEstado() {
	return estado;
}
/**
 * Obtém-se o valor de numeroItem.
 * @return retorna o valor de numeroItem.
 */
public String getNumeroItem() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return numeroItem;
}
public CodigoInterno getUsuario() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return usuario;
}
public CSIBigDecimal getValor() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return valor;
}

public CSIBigDecimal getValorPercentual() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	// Needs at least one character before the first '#': "#Limite" gives null and "5#Limite"
	// parses "5"; a prefix that throws NumberFormatException is printed to standard output and
	// also gives null.
	CSIBigDecimal retorno = null;
	if (descricao != null) {
		int index = descricao.indexOf(SEPARADOR);
		if (index > 0) {
			try {
				retorno = new CSIBigDecimal(descricao.substring(0,index));
			} catch (NumberFormatException ex) {
				System.out.println("NumberFormatException");
			}
		}
	}
	return retorno;
}
public void setAcesso(AcessibilidadeEventos acesso) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.acesso = acesso;
}
/**
 * define a chave do ParametrosAutorizacao.
 */
private void setChave(Chave chave) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.chave = chave;
}
public void setDescricao(String descricao) {
	// Fetch comes first because the old descricao is read to keep its percentage prefix.
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	// The prefix is kept only when the first '#' is past position 0, otherwise the result starts
	// with '#'; a null description leaves just the prefix and '#', e.g. "5#Old" with null becomes
	// "5#".
	if (this.descricao != null) {
		int index = this.descricao.indexOf(SEPARADOR);
		if (index > 0) {
			if (descricao != null) {
				this.descricao = this.descricao.substring(0,index) + SEPARADOR + descricao;
			} else {
				this.descricao = this.descricao.substring(0,index) + SEPARADOR;
			}
		} else {
			if (descricao != null) {
				this.descricao = SEPARADOR + descricao;
			} else {
				this.descricao = SEPARADOR;
			}
		}
	} else {
		if (descricao != null) {
			this.descricao = SEPARADOR + descricao;
		} else {
			this.descricao = SEPARADOR;
		}
	}
}
public void setEstado(String estado) {
	this.estado = estado;
}
/**
 * Atribui o valor numeroItem ao atributo numeroItem.
 * @param numeroItem Atribui numeroItem à propriedade numeroItem.
 */
public void setNumeroItem(String numeroItem) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.numeroItem = numeroItem;
}
public void setUsuario(CodigoInterno usuario) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.usuario = usuario;
}
public void setValor(CSIBigDecimal valor) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.valor = valor;
}
public void setValorPercentual(CSIBigDecimal valorPercentual) {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	// Takes the current description by the same rule as getDescricao, defaulting to empty, then
	// rewrites descricao; e.g. "5#Limite" with a percentage printing as 7 becomes "7#Limite", and
	// with null becomes "#Limite".
	String desc = "";
	if (descricao != null) {
		int index = descricao.indexOf(SEPARADOR);
		if ((index != -1) && (index < (descricao.length() -1))) {
			desc = descricao.substring(index + 1);
		}			
	}
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	if (valorPercentual != null) {
		descricao = valorPercentual.toString() + SEPARADOR + desc; 
					
	} else {
		descricao = SEPARADOR + desc;
	}	
}
public ObjectReference ODIgetRef() {
	return ODIref;
}
public void ODIsetRef(ObjectReference reference) {
	ODIref = reference;
}
public byte ODIgetState() {
	return ODIObjectState;
}
public void ODIsetState(byte b) {
	ODIObjectState = b;
}
/**
 * The copy shares the referenced objects, gets a new identity hash, no store reference and state
 * 0, so it starts as a separate object not yet in the store.
 */
protected synchronized Object clone() throws CloneNotSupportedException {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	ParametrosAutorizacao autorizacao = (ParametrosAutorizacao) super.clone();
	autorizacao.ODITheHashCode = autorizacao.ODIComputeHashCode();
	autorizacao.ODIref = null;
	autorizacao.ODIObjectState = 0;
	return autorizacao;
}
/**
 * Returns the stored identity hash, not a value computed from the fields.
 */
public int hashCode() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return ODITheHashCode;
}
private int ODIComputeHashCode() {
	return HashPersistent.getNextHashCode();
}
/**
 * Carrega os campos a partir do objeto persistido; os índices seguem ParametrosAutorizacaoClassInfo.
 */
public void initializeContents(GenericObject object) {
	// Field numbers 1 to 7 follow the field list in ParametrosAutorizacaoClassInfo; estado and the
	// store bookkeeping fields are not loaded.
	ClassInfo myOdiClassInfoInstance = ParametrosAutorizacao.myOdiClassInfoInstance;
	ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
	usuario = (CodigoInterno) object.getClassField(2, myOdiClassInfoInstance);
	acesso = (AcessibilidadeEventos) object.getClassField(3, myOdiClassInfoInstance);
	valor = (CSIBigDecimal) object.getClassField(4, myOdiClassInfoInstance);
	chave = (Chave) object.getClassField(5, myOdiClassInfoInstance);
	descricao = object.getStringField(6, myOdiClassInfoInstance);
	numeroItem = object.getStringField(7, myOdiClassInfoInstance);
}
public void flushContents(GenericObject object) {
	ClassInfo myOdiClassInfoInstance = ParametrosAutorizacao.myOdiClassInfoInstance;
	// Writes the same seven fields under the same numbers that initializeContents reads.
	object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
	object.setClassField(2, usuario, myOdiClassInfoInstance);
	object.setClassField(3, acesso, myOdiClassInfoInstance);
	object.setClassField(4, valor, myOdiClassInfoInstance);
	object.setClassField(5, chave, myOdiClassInfoInstance);
	object.setStringField(6, descricao, myOdiClassInfoInstance);
	object.setStringField(7, numeroItem, myOdiClassInfoInstance);
}
public void clearContents() {
	// Resets every stored field; estado, the store reference and the state byte are left as they
	// are.
	ODITheHashCode = 0;
	usuario = null;
	acesso = null;
	valor = null;
	chave = null;
	descricao = null;
	numeroItem = null;
}
}
