package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Esta classe define os dados que compõem um parâmetro de macro-operação. 
 */
public class DadosParametroMacroOperacao extends Dado {
	/**
	 * Persisted as class field 1, with descricao as field 2, in the
	 * DadosParametroMacroOperacaoClassInfo order.
	 */
	private DadoBoolean precisaAutorizacao;
	private DadoString descricao;
	static ClassInfo myOdiClassInfoInstance;

/* Construtores */
	public DadosParametroMacroOperacao() {
		super();
	}


	/* Método de Acesso */
/** 
 * Compara os dados deste parâmetro de macro-operação
 * com os dados do parâmetro passado como parâmetro.
 * Retorna true, caso sejam iguais, e false, caso contrário. 
 */
	public boolean equals(Object obj) {
		boolean resultado;
		// Null or other types give false; subclasses narrow this check to their own type.
		if (!(obj instanceof DadosParametroMacroOperacao)) {
			resultado = false;
		} else {
			DadosParametroMacroOperacao dados = (DadosParametroMacroOperacao) obj;
			// Dado equality is checked first, then descricao, then precisaAutorizacao; the first
			// mismatch decides the result.
			if (!super.equals(dados)) {
				resultado = false;
			} else if (!Procedimentos.compara(dados.getDescricao(), this.getDescricao())) {
				resultado = false;
			} else if (!Procedimentos.compara(dados.getPrecisaAutorizacao(), this.getPrecisaAutorizacao())) {
				resultado = false;
			} else {
				resultado = true;
			}//fim do if
		}//fim do if
		return resultado;
	}


	/* Método de Acesso */
/** 
 * Retorna uma descrição do parâmetro associado a esta
 * macro-operação.
 */
	public DadoString getDescricao() {
		// Fetches persistent contents when the state is negative, before the field is read.
		if ((super.ODIObjectState < 0) )
			ObjectStore.fetch(this);
		return descricao;
	}


	/* Método de Acesso */
/** 
 * Indica se a macro-operação associada a este parâmetro
 * obriga à existência de alguma autorização de execução. 
 */
	public DadoBoolean getPrecisaAutorizacao() {
		// Same lazy fetch as getDescricao.
		if ((super.ODIObjectState < 0) )
			ObjectStore.fetch(this);
		return precisaAutorizacao;
	}



	/* main */
	public static void main  (String[] args) {
		// The two objects share a description but differ in authorization (true versus false), so
		// this prints "Resultado->false".
		DadosParametroMacroOperacao dados1 = new DadosParametroMacroOperacao();
		DadosParametroMacroOperacao dados2 = new DadosParametroMacroOperacao();
		DadoString ds;
		ds = new DadoString();
		ds.setValor("desc1");
		dados1.setDescricao(ds);
		ds = new DadoString();
		ds.setValor("desc1");
		dados2.setDescricao(ds);
		DadoBoolean db ;
		db = new DadoBoolean();
		db.setValor(true);
		dados1.setPrecisaAutorizacao(db);
		db = new DadoBoolean();
		db.setValor(false);
		dados2.setPrecisaAutorizacao(db);
		System.out.println("Resultado->"+dados1.equals(dados2));
	}

	/* Método de Alteração de Dados */
/** 
 * Altera a descrição deste parâmetro para a 
 * String valor.
 */
	public void setDescricao(DadoString valor) {
		// Marks the object dirty when bit 0x2 is set, then raises the change flag with setAltera.
		if ((super.ODIObjectState & 0x00000002) != 0) {
			ObjectStore.dirty(this);
		}
		descricao = valor;
		setAltera(true);
	}



	/* Método de Alteração de Dados */
/** 
 * Altera se a macro-operação associada a este 
 * parâmetro obriga à existência de alguma autorização. 
 */
	public void setPrecisaAutorizacao(DadoBoolean valor) {
		// Same dirty-then-flag order as setDescricao.
		if ((super.ODIObjectState & 0x00000002) != 0) {
			ObjectStore.dirty(this);
		}
		precisaAutorizacao = valor;
		setAltera(true);
	}

	public DadosParametroMacroOperacao(ClassInfo classinfo) {
		super(classinfo);
	}

	/**
	 * Indices 1 and 2 follow the ClassInfo array order: precisaAutorizacao, then descricao.
	 */
	public void initializeContents(GenericObject genericobject) {
		final ClassInfo classinfo = myOdiClassInfoInstance;
		precisaAutorizacao = (DadoBoolean) genericobject.getClassField(1, classinfo);
		descricao = (DadoString) genericobject.getClassField(2, classinfo);
		super.initializeContents(genericobject);
	}

	/**
	 * The write order and indices must stay identical to initializeContents.
	 */
	public void flushContents(GenericObject genericobject) {
		final ClassInfo classinfo = myOdiClassInfoInstance;
		genericobject.setClassField(1, precisaAutorizacao, classinfo);
		genericobject.setClassField(2, descricao, classinfo);
		super.flushContents(genericobject);
	}

	/**
	 * Both references are cleared before the Dado base clears its own fields.
	 */
	public void clearContents() {
		precisaAutorizacao = null;
		descricao = null;
		super.clearContents();
	}

	/* Metadado */
	static {
		// The class name must match exactly for the metadata lookup.
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroOperacao");
	}

}
