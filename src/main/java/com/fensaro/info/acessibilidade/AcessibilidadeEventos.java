package com.fensaro.info.acessibilidade;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.util.Enumeration;

/**
 * 
 * Objeto que representada a lista de acesso de determinado usuario dentro do
 * sistema
 */
public class AcessibilidadeEventos implements Persistente, IPersistent {
    
	
	/**
	 * Hash code
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	
	
	/**
	 * Serial Version
	 */
	private static final long serialVersionUID = -1913630143714221102L;
	
	
	/**
	 * Objeto eventos
	 */
	private Eventos eventos;
	
	
	/**
	 * Funcionalidades do sistema que estao embutidas/disponiveis como acesso
	 * para um usuario
	 */
	private VetorCSI acessibilidade;
	
	
	/**
	 * Metodo padrao
	 */
	public AcessibilidadeEventos() {
		acessibilidade = new VetorCSI();
	}
	
	/**
	 * Desabilita a função a um usuario, caso a funcao exista
	 * 
	 * @param funcao Codigo da funcao
	 */
	public void desabilitaFuncao(String funcao) {
		// A plain AcessibilidadeOpcao is used as the search key, so a limited entry with the same
		// code is also removed if VetorCSI matching relies on the function code.
		AcessibilidadeOpcao acessoOpcao = new AcessibilidadeOpcao(funcao);
		if (getAcessibilidade().existeElemento(acessoOpcao))
			getAcessibilidade().excluiElemento(acessoOpcao);
	}
	
	/**
	 * 
	 * @param obj Objeto
	 * @return boolean True/False
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		boolean retorno  = false;
		if ( obj instanceof AcessibilidadeEventos ) {
			AcessibilidadeEventos acessoEv = (AcessibilidadeEventos) obj;
	
			// Two objects with null eventos are equal; otherwise equality is the trimmed event
			// code. hashCode is per instance, so equal objects usually hash differently.
			if ( acessoEv.getEventos() == null ) {
				
				if ( this.getEventos() == null )
					retorno = true;
				else
					retorno = false;
					
			}	else if ( this.getEventos() == null ) {
				
				retorno = false;
		
			}	else if ( acessoEv.getEventos().getCodigo().trim().equals( this.getEventos().getCodigo().trim() ) ) {
	
				retorno = true;
			
			}	
		} 		
		return retorno;
	}

	/**
	 * Retorna a instancia do acesso dentro do sistema do usuario
	 * 
	 * @return VetorCSI Retorna a acessibilidade
	 */
	public VetorCSI getAcessibilidade() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return acessibilidade;
	}
	
	/**
	 * @see com.fensaro.info.tiposGerais.Persistente
	 * 
	 * @return Retorna uma chave
	 */
	public Chave getChave() {
		// Both key methods return null, so this object cannot be looked up by key.
		return null;
	}

	/**
	 * @see com.fensaro.info.tiposGerais.Persistente
	 * 
	 * @return Retorna uma chave
	 */
	public String getChaveString() {
		return null;
	}

	/**
	 *  
	 * @return Retorna o evento
	 */
	public Eventos getEventos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return eventos;
	}

	/**
	 * Habilita a funcao
	 * 
	 * @param f Funcao
	 */
	public void habilitaFuncao(String f) {
		AcessibilidadeOpcao acessoOpcao = new AcessibilidadeOpcao(f);
		
		// A new code is added as a plain option without a limit.
		if (!getAcessibilidade().existeElemento(acessoOpcao)) {
			getAcessibilidade().incluiElemento(acessoOpcao);	
		} else {
			Enumeration enumeration = getAcessibilidade().elementos();
			boolean achou = false;
			AcessibilidadeOpcao aux;
			while ((!achou) && enumeration.hasMoreElements()) {
				aux = (AcessibilidadeOpcao) enumeration.nextElement();
				if (aux.getFuncao().equals(f)) {
					achou = true;
					// An existing limited entry is replaced by one with a fixed limit of 20000.00,
					// dropping whatever limit it had; a plain entry stays plain.
					if (aux instanceof AcessibilidadeComLimite)
						acessoOpcao = new AcessibilidadeComLimite(f,new CSIBigDecimal("20000.00"));
				 } 
			}
			
			// Remove then re-add replaces the stored entry with acessoOpcao, moving it to wherever
			// incluiElemento places it.
			getAcessibilidade().excluiElemento(acessoOpcao);
			getAcessibilidade().incluiElemento(acessoOpcao);
		}
	}
	
	/**
	 * Metodo que habilita a funcao juntamente com o limite
	 * 
	 * @param f Funcao
	 * @param limite Valor do Limite
	 */
	public void habilitaFuncaoComLimite(String f, CSIBigDecimal limite) {
		AcessibilidadeComLimite acessoLimite = new AcessibilidadeComLimite(f,limite);
		// An existing entry with the same code is replaced, so the last limit given wins: calling
		// with 10 then 100 leaves 100.
		if (!getAcessibilidade().existeElemento(acessoLimite)) {
			getAcessibilidade().incluiElemento(acessoLimite);
		} else {
			getAcessibilidade().excluiElemento(acessoLimite);
			getAcessibilidade().incluiElemento(acessoLimite);
		}
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		AcessibilidadeEventos acessoEv = new AcessibilidadeEventos();
		acessoEv.habilitaFuncao("1");

		acessoEv.habilitaFuncaoComLimite("2", CSIBigDecimal.getDez());
		acessoEv.habilitaFuncaoComLimite("2", CSIBigDecimal.getCem());
		
		acessoEv.habilitaFuncaoComLimite("1", CSIBigDecimal.getUm());
		acessoEv.desabilitaFuncao("2");
		acessoEv.habilitaFuncao("1");
		acessoEv.habilitaFuncao("2");
		
		acessoEv.desabilitaFuncao("3");
		Enumeration enumeration = acessoEv.getAcessibilidade().elementos();
		while ( enumeration.hasMoreElements() ) {
			
			AcessibilidadeOpcao acessoOp = (AcessibilidadeOpcao) enumeration.nextElement();
			System.out.println("Codigo da funcao habilitada:" + acessoOp.getFuncao());
			if ( acessoOp instanceof AcessibilidadeComLimite ) {
				
				AcessibilidadeComLimite acessoLimite = (AcessibilidadeComLimite) acessoOp;
				System.out.println("Acesso com limite da funcao:" + acessoLimite.getFuncao());
				System.out.println("Acesso com limite:" + acessoLimite.getLimite().toString());
				
			}
			
		}
		
	}

	/**
	 * Metodo de atribuicao dos eventos
	 * 
	 * @param ev Evento
	 */
	public void setEventos(Eventos ev) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		eventos = ev;
		// ev must not be null, and the event gets a back reference to this object.
		ev.setAcessibilidade(this);
	}

	/**
	 * Metodo de touch(down) do objeto AcessibilidadeEventos
	 */
	public void shallowTouch() {
		// Touches each option, which for limited ones also touches their limit.
		if ( getAcessibilidade() != null ) {
			Enumeration enumeration = getAcessibilidade().elementos();
			while ( enumeration.hasMoreElements() ) {
				AcessibilidadeOpcao acessoOpcao = (AcessibilidadeOpcao) enumeration.nextElement();
				acessoOpcao.touch();
			}
			
		}
	}

	/**
	 * Metodo ODI
	 */
	public void touch() {
		shallowTouch();
		if ( this.getEventos() != null ) {
			this.getEventos().touch();
		}
	}
	
	/**
	 * Metodo ODI
	 */
	public void touchSemAcessos() {
		if ( this.getEventos() != null ) {
			this.getEventos().touch();
		}
	}

	/**
	 * Metodo que verifica se o usuario possui acesso para a funcao
	 * 
	 * @param func Funcao
	 * @return true/false
	 */
	public boolean verificaAcessoFuncao(String func) {
		
		// Code "2" is always granted, whatever the list holds; a null func throws
		// NullPointerException.
		if ( func.trim().equals("2") )
			return true;
		VetorCSI v = getAcessibilidade();
		
		for ( int i = 0; i < v.tamanho(); i++) {
			
			AcessibilidadeOpcao acessoOp = (AcessibilidadeOpcao) v.buscaPelaPosicao(i);
			if ( acessoOp.getFuncao().equals(func) )
				return true;
			
		}
		return false;
	}
	
	/**
	 * Metodo que verifica se o usuario possui acesso para a funcao baseado no limite
	 * 
	 * @param func
	 * @param limite
	 * @return true/false
	 */
	public boolean verificaAcessoFuncaoComLimite(String func, CSIBigDecimal limite) {
		boolean retorno = false;
		
		// Code "2" sets true but the loop still runs, and a matching limited entry can turn the
		// result back to false.
		if ( func.trim().equals("2") )
			retorno = true;

			VetorCSI v = getAcessibilidade();
		
			for ( int i = 0; i < v.tamanho(); i++ ) {
			
				AcessibilidadeOpcao acessoOp = (AcessibilidadeOpcao) v.buscaPelaPosicao(i);
			
				if ( acessoOp.getFuncao().equals(func) ) {
					if ( acessoOp instanceof AcessibilidadeComLimite ) {
						AcessibilidadeComLimite acessoLimite = (AcessibilidadeComLimite) acessoOp;
						// Liberado quando nao ha limite parametrizado ou o valor informado e zero;
						// caso contrario o valor informado deve caber no limite parametrizado
						CSIDebug.println("com.fensaro.info.acessibilidade.AcessibilidadeEventos :: verificaAcessoFuncaoComLimite() :: Valor Maximo Paramtrizado "+acessoLimite.getLimite());
						CSIDebug.println("com.fensaro.info.acessibilidade.AcessibilidadeEventos :: verificaAcessoFuncaoComLimite() :: Valor Utilizado "+limite);
						// With a limit of 1000, a value of 0 or of up to 1000 passes and 1000.01
						// fails; a null parametrized limit always passes.
						if ((acessoLimite.getLimite() == null) ||
						   (limite.equals(CSIBigDecimal.getZero())) ||
						   (acessoLimite.getLimite().greaterOrEquals(limite)))
							retorno = true;
						else
							retorno = false;
					} else {
						retorno = true;
					}
					// Only the first entry with this code is checked.
					break;
				}
			}

		return retorno;
	}
	
	/**
	 * Metodo de verificacao de acesso 
	 * 
	 * @param user Usuario corrente
	 * @param function Representa o codigo da funcao
	 * @return result
	 */
	public boolean verificaAcessoUsuario(Chave user, String function) {
		boolean result = false;
		// Unlike the other checks, this one does not trim, so " 2" is not granted here; user is
		// never used.
		if ( function.equals("2") )
			return true;
		
		result = verificaAcessoFuncao(function);

		return result;
	}

	/**
	 * Referencia ODI do objeto
	 */
	private transient ObjectReference ODIref;
	
    /** Transient Field defined for internal use of ODI. Do not use!!!  */
    public transient byte ODIObjectState;

    /** Overlay */
	public ObjectReference ODIgetRef() {
		return ODIref;
	}

    /** Overlay */
	public void ODIsetRef(ObjectReference r) {
		ODIref = r;
	}

    /** Overlay */
	public byte ODIgetState() {
		return ODIObjectState;
	}

    /** Overlay */
	public void ODIsetState(byte s) {
		ODIObjectState = s;
	}

    /** Overlay */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);
		// The clone gets a fresh hash code and no ODI reference or state, so it is treated as a
		// new non-persistent object; its acessibilidade vector is shared with the original.
		AcessibilidadeEventos acessoEventos = (AcessibilidadeEventos)super.clone();
		acessoEventos.ODITheHashCode = acessoEventos.ODIComputeHashCode();
		acessoEventos.ODIref = null;
		acessoEventos.ODIObjectState = 0;
		return acessoEventos;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		if (ODIObjectState < 0) 
			ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	/**
	 * Metodo padrao para o Hashcode
	 */
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Metodo ODI
	 */
	public void initializeContents(GenericObject generic) {
		// Indexes 1 to 3 follow the order of AcessibilidadeEventosClassInfo.fields.
		ODITheHashCode = generic.getIntField(1,myOdiClassInfoInstance);
		eventos = (Eventos)generic.getClassField(2,myOdiClassInfoInstance);
		acessibilidade = (VetorCSI)generic.getClassField(3,myOdiClassInfoInstance);
	}

	/**
	 * Metodo ODI
	 */
	public void flushContents(GenericObject generic) {
		generic.setIntField(1,ODITheHashCode,myOdiClassInfoInstance);
		generic.setClassField(2,eventos,myOdiClassInfoInstance);
		generic.setClassField(3,acessibilidade,myOdiClassInfoInstance);
	}

	/**
	 * Metodo ODI
	 */
	public void clearContents() {
		// After clearing, getters return null until the object is fetched again.
		ODITheHashCode = 0;
		eventos = null;
		acessibilidade = null;
	}

	/**
	 * Metodo ODI
	 */
	public AcessibilidadeEventos(ClassInfo info) {
	}

	/**
	 * Classe Classinfo de controle
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.acessibilidade.AcessibilidadeEventos");


}
