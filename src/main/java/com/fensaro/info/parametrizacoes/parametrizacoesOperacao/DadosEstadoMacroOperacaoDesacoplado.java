/*
 * Holds a current and a next state as DadoString, an authorization flag as DadoBoolean and a
 * DadoAcessibilidadeEventos, persisted through ObjectStore. Getters fetch the persistent contents
 * when the state is negative. Setters mark the object dirty when the bit with value 2 is set, but
 * unlike DadosElementoFluxo they do not call setAltera. equals compares the four fields in a fixed
 * order. initializeContents, flushContents and clearContents map them to slots 1 to 4 in the order
 * of DadosEstadoMacroOperacaoDesacopladoClassInfo.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.acessibilidade.DadoAcessibilidadeEventos;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosEstadoMacroOperacaoDesacoplado extends DadosGerais {
    private DadoString proximoEstado;
    private DadoString estadoAtual;
    private DadoBoolean precisaAutorizar;
    private DadoAcessibilidadeEventos acessibilidadeEventos;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado");

public DadosEstadoMacroOperacaoDesacoplado() {
	super();
}
/**
 * Checks current state, next state, authorization flag and accessibility events in that order with
 * Procedimentos.compara, stopping at the first difference. The superclass equals is not consulted,
 * so objects that differ only in inherited fields compare equal. Anything that is not this type,
 * null included, gives false.
 */
public boolean equals(Object obj) {
	boolean resultado = false;
	
	if (!(obj instanceof DadosEstadoMacroOperacaoDesacoplado)){
		resultado = false;
	}else{
		DadosEstadoMacroOperacaoDesacoplado dado = (DadosEstadoMacroOperacaoDesacoplado)obj;
		if((!(Procedimentos.compara(dado.getEstadoAtual(), this.getEstadoAtual()))))
			resultado = false;
		else{
			if((!(Procedimentos.compara(dado.getProximoEstado(), this.getProximoEstado()))))
				resultado = false;
			else
				if(!Procedimentos.compara(dado.getPrecisaAutorizar(),this.getPrecisaAutorizar()))
					resultado = false;
				else
					if(!Procedimentos.compara(dado.getAcessibilidadeEventos(),this.getAcessibilidadeEventos()))
						resultado = false;
					else
						resultado = true;
		}		
	}			
	return resultado;
}
public DadoAcessibilidadeEventos getAcessibilidadeEventos() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return acessibilidadeEventos;
}
public DadoString getEstadoAtual() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return estadoAtual;
}
public DadoBoolean getPrecisaAutorizar() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return precisaAutorizar;
}
public DadoString getProximoEstado() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return proximoEstado;
}
	/**
	 * Limpa a marca de alteracao de todos os campos declarados que sejam Dado.
	 */
	public void resetAtualizaCampos() {
		Field[] campos = null;
		Field[] camposBuscadoGeral = null, camposBuscadoDado = null;
		Field[] camposBuscadoNaoNulo = null;
		try {
			// The three camposBuscado variables remember which array was already passed to
			// ObjectStore.fetch, so each of the three fetch calls runs once, on the first pass,
			// even though they sit inside the loop.
			campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				if (campos != camposBuscadoGeral) {
					ObjectStore.fetch(campos);
					camposBuscadoGeral = campos;
				}

				// A null value fails this instanceof test, so only non-null Dado fields reach
				// resetAltera. Any reflection exception ends the loop silently.
				if (campos[i].get(this) instanceof Dado) {
					if (campos != camposBuscadoDado) {
						ObjectStore.fetch(campos);
						camposBuscadoDado = campos;
					}

					if (campos[i].get(this) != null) {
						if (campos != camposBuscadoNaoNulo) {
							ObjectStore.fetch(campos);
							camposBuscadoNaoNulo = campos;
						}

						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e) {
		}
	}
public void setAcessibilidadeEventos(DadoAcessibilidadeEventos newAcessibilidadeEventos) {
	// The store is told the object is dirty before the assignment; none of these four setters
	// touches the Dado change mark.
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

	acessibilidadeEventos= newAcessibilidadeEventos;
}
public void setEstadoAtual(DadoString newEstadoAtual) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

	estadoAtual = newEstadoAtual;
}
public void setPrecisaAutorizar(DadoBoolean newEstadoAtual) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

	precisaAutorizar = newEstadoAtual;
}
public void setProximoEstado(DadoString newProximoEstado) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

	proximoEstado = newProximoEstado;
}
/**
 * Slots 1 to 4 hold proximoEstado, estadoAtual, precisaAutorizar and acessibilidadeEventos, the
 * same order as the ClassInfo fields array; the superclass part is loaded last.
 */
public void initializeContents(GenericObject object)
{
	ClassInfo classInfo;
    classInfo = myOdiClassInfoInstance;

    proximoEstado = (DadoString)object.getClassField(1, classInfo);
    estadoAtual = (DadoString)object.getClassField(2, classInfo);
    precisaAutorizar = (DadoBoolean)object.getClassField(3, classInfo);
    acessibilidadeEventos = (DadoAcessibilidadeEventos)object.getClassField(4, classInfo);
    super.initializeContents(object);
}
/**
 * Writes the same four slots with the same numbering, so any slot change must be mirrored in
 * initializeContents and the ClassInfo array.
 */
public void flushContents(GenericObject object)
{
	ClassInfo classInfo;
    classInfo = myOdiClassInfoInstance;

    object.setClassField(1, proximoEstado, classInfo);
    object.setClassField(2, estadoAtual, classInfo);
    object.setClassField(3, precisaAutorizar, classInfo);
    object.setClassField(4, acessibilidadeEventos, classInfo);
    super.flushContents(object);
}
public void clearContents()
{
    proximoEstado = null;
    estadoAtual = null;
    precisaAutorizar = null;
    acessibilidadeEventos = null;
    super.clearContents();
}
/**
 * Used by the ClassInfo's create when the store builds an instance.
 */
public DadosEstadoMacroOperacaoDesacoplado(ClassInfo classInfo)
{
    super(classInfo);
}
}
