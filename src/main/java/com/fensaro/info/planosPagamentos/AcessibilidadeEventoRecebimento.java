/*
 * Records, for one receipt event identified by an integer key, which mercadologicos, products and
 * functions it may reach, using three persistent access sets and three "all" flags. A product is
 * allowed outright when either the all-products or the all-mercadologicos flag is set. Otherwise
 * its own entry decides, and failing that its mercadologico code and each parent code in turn.
 * Every accessor first calls ObjectStore.fetch when ODIObjectState is negative, and each flag
 * setter calls ObjectStore.dirty when bit 0x02 is set. initializeContents, flushContents and
 * clearContents move the fields to and from the store's generic form.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.mercadologicos.ConjuntoAcessoMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.produtos.ConjuntoAcessoProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.ConjuntoAcessoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

public class AcessibilidadeEventoRecebimento implements Serializable, IPersistent
{
	/**
	 * Hash code drawn once from HashPersistent and persisted as field 1, so hashCode returns the
	 * same value after a reload instead of depending on object identity.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	
	private ChaveInteira eventoRecebimento;
	private ConjuntoAcessoMercadologico mercadologicos;
	private ConjuntoAcessoProduto produtos;
	private ConjuntoAcessoFuncao funcoes;
	private boolean todosMercadologicos = false;
	private boolean todosProdutos = false;
	private boolean todasFuncoes = false;
	/**
	 * Inclusion is refused only when a set already holds more than this many entries, so each set
	 * can reach 1001 entries: with 1000 present the add succeeds, and with 1001 present it throws.
	 */
	private static final int limiteAcesso = 1000;
	/**
	 * Code passed to ExcecaoLimiteAcessibilidadeExcedido when the mercadologico set is over the
	 * limit; PL44 and PL45 play the same part for products and functions.
	 */
	private static final String LIMITE_MERC_EXCEDIDO = "PL43";
	private static final String LIMITE_PROD_EXCEDIDO = "PL44";
	private static final String LIMITE_FUNC_EXCEDIDO = "PL45";
	private static final long serialVersionUID = 7116141150831239648L;
	
	
/**
 * Store reference and state byte are transient and are never written into the generic object; the
 * accessors treat a negative state as fields not yet loaded.
 */
private transient 
ObjectReference ODIref ;
	
public transient 
byte	ODIObjectState ;

	
/**
 * Shared descriptor that initializeContents and flushContents pass along when they address fields
 * by index.
 */
static ClassInfo
myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.AcessibilidadeEventoRecebimento");

public AcessoFuncao buscaFuncao(Chave chave) throws
		ExcecaoObjetoInexistente {
// The fetch must come before reading funcoes, because a hollow instance holds null there until the
// store fills it.
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		return funcoes.busca(chave);

}
public AcessoMercadologico buscaMercadologico(Chave chave) throws
		ExcecaoObjetoInexistente {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		return mercadologicos.busca(chave);

}
public AcessoProduto buscaProduto(Chave chave) throws
		ExcecaoObjetoInexistente {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		return produtos.busca(chave);

}
public boolean consultaFuncao(Chave chave) {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		return funcoes.consulta(chave);

}
public Enumeration consultaFuncoes() {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);


		return funcoes.elementos();

}
public boolean consultaMercadologico(Chave chave) {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		return mercadologicos.consulta(chave);

}
public Enumeration consultaMercadologicos() {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);


		return mercadologicos.elementos();

}
public boolean consultaProduto(Chave chave) {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		return produtos.consulta(chave);

}
public Enumeration consultaProdutos() {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);


		return produtos.elementos();

}
public void excluiFuncao(Chave chave) throws
		ExcecaoObjetoInexistente {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		// busca is declared to throw ExcecaoObjetoInexistente, so running it before deleta stops
		// the removal when the lookup fails; the returned function itself is discarded.
		funcoes.busca(chave).getFuncao();
		funcoes.deleta(chave);

}
public void excluiMercadologico(Chave chave) throws
		ExcecaoObjetoInexistente {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		mercadologicos.busca(chave).getMercadologico();
		mercadologicos.deleta(chave);

}
public void excluiProduto(Chave chave) throws
		ExcecaoObjetoInexistente {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		produtos.deleta(chave);

}
	// Retorna o codigo ate o ultimo '.', ou null se nao houver nivel superior
	private String getCodigoSuperior(String codigo) {
		String codigoSuperior=null;
		char separador = '.';
		boolean acheiPonto = false;
		boolean acheiFim = false;
		if( codigo != null ){
			if( codigo.equals("") ){
				acheiFim = true;
			}
		}else
			acheiFim = true;
		

		// Scans backwards from the last character for '.'; an empty code sets acheiFim, so the
		// loop is skipped and null is returned. For example, in "01.02.03" the dot at index 5
		// gives "01.02", while "01" has no dot, reaches index 0 and gives null.
		int index = codigo.length()-1;
		while(acheiPonto==false && acheiFim==false){
			if( codigo.charAt(index) == separador){
				acheiPonto = true;
			}else{
				if( index != 0)
					index--;
				else
					acheiFim = true;
			}
		}

		if( acheiFim )
			return null;

		codigoSuperior = codigo.substring(0,index);	
		
		return codigoSuperior;
	}
public void incluiFuncao(AcessoFuncao funcao) throws
		ExcecaoObjetoJaExistente,
		ExcecaoLimiteAcessibilidadeExcedido {
			
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		// Size is tested before inclusion, so the check does not count the entry being added;
		// duplicates are left to inclui, which declares ExcecaoObjetoJaExistente.
		if (funcoes.tamanho() <= limiteAcesso) {
			funcoes.inclui(funcao);
	    } else {
			throw new ExcecaoLimiteAcessibilidadeExcedido(LIMITE_FUNC_EXCEDIDO);
		}

}
public void incluiMercadologico(AcessoMercadologico
		mercadologico) throws ExcecaoObjetoJaExistente,
		ExcecaoLimiteAcessibilidadeExcedido {
			
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		if (mercadologicos.tamanho() <= limiteAcesso) {
			mercadologicos.inclui(mercadologico);
	    } else {
			throw new ExcecaoLimiteAcessibilidadeExcedido(LIMITE_MERC_EXCEDIDO);
		}

}
public void incluiProduto(AcessoProduto produto) throws
		ExcecaoObjetoJaExistente,
		ExcecaoLimiteAcessibilidadeExcedido {
			
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		if (produtos.tamanho() <= limiteAcesso) {
			produtos.inclui(produto);
	    } else {
			throw new ExcecaoLimiteAcessibilidadeExcedido(LIMITE_PROD_EXCEDIDO);
		}

}
public boolean isTodasFuncoes() {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		return todasFuncoes;

}
public boolean isTodosMercadologicos() {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		return todosMercadologicos;

}
public boolean isTodosProdutos() {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		return todosProdutos;

}
	public static void main(String[] args) {
				
	}
public void setTodasFuncoes(boolean valor) {
// Before writing, the setter tells ObjectStore that the object changed whenever bit 0x02 of the
// state is set.
if ( (ODIObjectState & 0x02) != 0 ) {
				com.odi.ObjectStore.dirty(this);
			}
		todasFuncoes = valor;

}
public void setTodosMercadologicos(boolean valor) {
if ( (ODIObjectState & 0x02) != 0 ) {
				com.odi.ObjectStore.dirty(this);
			}
		todosMercadologicos = valor;

}
public void setTodosProdutos(boolean valor) {
if ( (ODIObjectState & 0x02) != 0 ) {
				com.odi.ObjectStore.dirty(this);
			}
		todosProdutos = valor;

}
public int tamanhoFuncoes() {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);


		return funcoes.tamanho();

}
public int tamanhoMercadologicos() {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);


		return mercadologicos.tamanho();

}
public int tamanhoProdutos() {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);


		return produtos.tamanho();

}
public boolean temAcessoFuncao(Funcao funcao) {
		try {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
			// An explicit entry decides, even when it is false while todasFuncoes is true; only an
			// absent entry falls back to the todasFuncoes flag.
			return funcoes.busca(funcao.getChave()).getAcesso();
		} catch (ExcecaoObjetoInexistente e) {
			return isTodasFuncoes();
		}
	}
public boolean temAcessoMercadologico(Mercadologico
		mercadologico) {
		// Delegates with the mercadologico's key; the all-mercadologicos flag is checked there.
		return temAcessoMercadologico(mercadologico.getChave());
	}
public boolean temAcessoProduto(Produto produto) {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		// Either flag grants access without any lookup in the sets.
		if ((!isTodosProdutos()) && (!isTodosMercadologicos())) {
			try {
				CSIDebug.println("AcessibilidadeEventoRecebimento :: temAcessoProduto :: "+produto.getChave());
				return produtos.busca(produto.getChave()).getAcesso();
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("AcessibilidadeEventoRecebimento :: ExcecaoObjetoInexistente :: Vai Buscar Mercadologico "+produto.getMercadologico().getCodMercadologico());
				// With no product entry the product's mercadologico code decides. For example, if
				// "01.02.03" is absent and "01.02" is present with acesso false, the result is
				// false even if "01" would allow access.
				return verificaMercadologico(produto.getMercadologico().getCodMercadologico());
			}
		} else {
			return true;
		}
	}
	public void touch() {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		// The sets are reached only after the fetch above, so they are loaded before touch is
		// forwarded to each one.
		mercadologicos.touch();
		produtos.touch();
		funcoes.touch();
	}
	private boolean verificaMercadologico(String codigo) {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		if (codigo != null) {
			try {
				CSIDebug.println("AcessibilidadeEventoRecebimento::verificaMercadologico() -> VERIFICA FLAG MERC: "+mercadologicos.busca(new ChaveString(codigo)).getAcesso());
				// busca runs twice, once for the debug line and once for the result; an absent
				// code already throws in the debug line and lands in the same catch.
				return mercadologicos.busca(new ChaveString(codigo)).getAcesso();
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("AcessibilidadeEventoRecebimento::verificaMercadologico() -> MERC NAO ENC, BUSCAR NO SUPERIOR");				
				// Recurses on the parent code. When getCodigoSuperior returns null because no dot
				// is left, the null branch ends the walk with false, so no entry anywhere in the
				// chain means no access.
				return verificaMercadologico(getCodigoSuperior(codigo));
			}
		} else {
			return false;
		}
	}
public boolean temAcessoMercadologico(Chave
		chaveMercadologico) {
		if (isTodosMercadologicos()) {
			return true;
		} else {
			// The key's toString is used as the dotted code that getCodigoSuperior walks level by
			// level.
			return verificaMercadologico(chaveMercadologico
					.toString());
		}
	}
public boolean temAcessoProduto(Chave chaveProduto,
		Chave chaveMercadologico) {
if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
		// Same decision as temAcessoProduto(Produto), but the caller supplies the mercadologico
		// key instead of reading it from the product.
		if ((!isTodosProdutos()) && (!isTodosMercadologicos())) {
			try {
				CSIDebug.println("AcessibilidadeEventoRecebimento :: temAcessoProduto(Chave chaveProduto,Chave chaveMercadologico) :: "+chaveProduto);
				return produtos.busca(chaveProduto).getAcesso();
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("AcessibilidadeEventoRecebimento :: ExcecaoObjetoInexistente :: Vai Buscar Mercadologico "+chaveMercadologico);				
				return verificaMercadologico(chaveMercadologico.toString());
			}
		} else {
			return true;
		}
	}
public AcessibilidadeEventoRecebimento(ChaveInteira
		eventoRecebimento) {
		super();
		this.eventoRecebimento = eventoRecebimento;
		// A new instance starts with three empty sets and all three flags false.
		this.mercadologicos = new ConjuntoAcessoMercadologico();
		this.produtos = new ConjuntoAcessoProduto();
		this.funcoes = new ConjuntoAcessoFuncao();
	}

/**
 * Used by AcessibilidadeEventoRecebimentoClassInfo.create to build a hollow instance; the sets and
 * the key stay null until initializeContents fills them.
 */
public AcessibilidadeEventoRecebimento(ClassInfo odiClass)
{
	super();
}
public ObjectReference ODIgetRef()
{
	return ODIref;
}

public void ODIsetRef(ObjectReference ref)
{
	ODIref = ref;
}
public byte ODIgetState()
{
	return ODIObjectState;
}

public void ODIsetState(byte state)
{
	ODIObjectState = state;
}

protected synchronized Object clone() throws CloneNotSupportedException {
	if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);

	AcessibilidadeEventoRecebimento objectClone = (AcessibilidadeEventoRecebimento)super.clone();
	// The clone gets a fresh hash code and no store reference or state, so it is not tied to the
	// stored original; super.clone copies references, so the three sets are shared with the
	// original.
	objectClone.ODITheHashCode = objectClone.ODIComputeHashCode();
	objectClone.ODIref = null; 
	objectClone.ODIObjectState = (byte) 0;
	return objectClone;
}

public int hashCode() {
	// Fetching first makes a hollow instance return the persisted hash code rather than the one
	// produced by its field initializer.
	if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);

	return ODITheHashCode;
} 

private int ODIComputeHashCode()
{
    return HashPersistent.getNextHashCode(); 
} 

public void initializeContents( GenericObject genobj )
{
    ClassInfo odic = AcessibilidadeEventoRecebimento.myOdiClassInfoInstance;

// Indexes follow each field's one-based position in the fields array of
// AcessibilidadeEventoRecebimentoClassInfo: 1 is the hash, 2 is eventoRecebimento, 3 to 5 are the
// sets and 6 to 8 are the flags. A change to that array must be mirrored here and in
// flushContents.
ODITheHashCode = genobj.getIntField( 1 , odic );
	mercadologicos = (ConjuntoAcessoMercadologico) genobj.getClassField( 3 , odic ); 

	produtos = (ConjuntoAcessoProduto) genobj.getClassField( 4 , odic ); 

	funcoes = (ConjuntoAcessoFuncao) genobj.getClassField( 5 , odic ); 

	todosMercadologicos = genobj.getBooleanField( 6 , odic ); 

	todosProdutos = genobj.getBooleanField( 7 , odic ); 

	todasFuncoes = genobj.getBooleanField( 8 , odic ); 

	eventoRecebimento = (ChaveInteira) genobj.getClassField( 2 , odic ); 

} 

public void flushContents( GenericObject genobj )
{
    ClassInfo odic = AcessibilidadeEventoRecebimento.myOdiClassInfoInstance;

// Writes to the same indexes that initializeContents reads, so a flush followed by a load restores
// every field.
genobj.setIntField( 1 , ODITheHashCode , odic );
	genobj.setClassField( 3 , mercadologicos , odic ); 

	genobj.setClassField( 4 , produtos , odic ); 

	genobj.setClassField( 5 , funcoes , odic ); 

	genobj.setBooleanField( 6 , todosMercadologicos , odic ); 

	genobj.setBooleanField( 7 , todosProdutos , odic ); 

	genobj.setBooleanField( 8 , todasFuncoes , odic ); 

	genobj.setClassField( 2 , eventoRecebimento , odic ); 

} 

public void clearContents(  )
{
	// Resets every persistent field to its default value and drops the references to the sets and
	// the key.
	ODITheHashCode = 0 ;
	  
	mercadologicos = (ConjuntoAcessoMercadologico) null ;
	  
	produtos = (ConjuntoAcessoProduto) null ;
	  
	funcoes = (ConjuntoAcessoFuncao) null ;
	  
	todosMercadologicos = false ;
	  
	todosProdutos = false ;
	  
	todasFuncoes = false ;
	  
	eventoRecebimento = (ChaveInteira) null ;
	  
}


}
