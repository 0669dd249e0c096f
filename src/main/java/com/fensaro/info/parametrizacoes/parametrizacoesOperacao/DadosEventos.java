/*
 * Holds an event with a DadoString code, a DadoInt type and a DadosParametroMacroOperacao,
 * persisted through ObjectStore. Getters fetch when the state is negative, and setters mark the
 * object dirty when the bit with value 2 is set. The three fields map to slots 1 to 3 in the order
 * of DadosEventosClassInfo. equals compares code, type and parameter in turn, and
 * resetAtualizaCampos clears the change mark on each Dado-valued field.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosEventos extends DadosGerais {
	private DadoString codigo;
	private DadoInt tipo;
	private DadosParametroMacroOperacao parametroMacroOperacao;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos");

public DadosEventos() {
	super();
}
/**
 * Stops at the first of code, type or parameter that Procedimentos.compara rejects. Inherited
 * fields are not compared, and anything that is not a DadosEventos, null included, gives false.
 */
public boolean equals(Object obj) {
	boolean resultado = false;
	
	if (!(obj instanceof DadosEventos)){
		resultado = false;
	}else{
		DadosEventos dado = (DadosEventos)obj;
		if((!(Procedimentos.compara(dado.getCodigo(), this.getCodigo()))))
			resultado = false;
		else{
			if((!(Procedimentos.compara(dado.getTipo(), this.getTipo()))))
				resultado = false;
			else
				if(!Procedimentos.compara(dado.getParametroMacroOperacao(),this.getParametroMacroOperacao()))
					resultado = false;
				else
					resultado = true;
		}		
	}			
	return resultado;
}
public DadoString getCodigo() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return codigo;
}
public DadosParametroMacroOperacao getParametroMacroOperacao() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return parametroMacroOperacao;
}
public DadoInt getTipo() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return tipo;
}
public static void main(java.lang.String[] args) {
}
	/**
	 * Limpa a marca de alteracao de todos os campos declarados que sejam Dado.
	 */
	public void resetAtualizaCampos() {
		Field[] campos = null;
		Field[] camposBuscadoGeral = null, camposBuscadoDado = null;
		Field[] camposBuscadoNaoNulo = null;
		try {
			// Same pattern as in DadosEstadoMacroOperacaoDesacoplado: each camposBuscado variable
			// lets its fetch run only on the first pass over the array, and any exception ends the
			// loop silently.
			campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				if (campos != camposBuscadoGeral) {
					ObjectStore.fetch(campos);
					camposBuscadoGeral = campos;
				}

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
/**
 * Stores the given value in codigo; like the other two setters here, it does not raise the Dado
 * change mark.
 */
public void setCodigo(DadoString newTipoDado) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

	codigo = newTipoDado;
}
public void setParametroMacroOperacao(DadosParametroMacroOperacao newParametroMacroOperacao) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

	parametroMacroOperacao = newParametroMacroOperacao;
}
public void setTipo(DadoInt newTipo) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

	tipo = newTipo;
}
/**
 * Slot 1 is codigo, 2 is tipo and 3 is parametroMacroOperacao, matching DadosEventosClassInfo; the
 * superclass loads its part afterwards.
 */
public void initializeContents(GenericObject object)
{
	ClassInfo classInfo;
    classInfo = myOdiClassInfoInstance;

    codigo = (DadoString)object.getClassField(1, classInfo);
    tipo = (DadoInt)object.getClassField(2, classInfo);
    parametroMacroOperacao = (DadosParametroMacroOperacao)object.getClassField(3, classInfo);
    super.initializeContents(object);
}
/**
 * Writes the same three slots, so any renumbering must be kept in step with initializeContents and
 * the ClassInfo array.
 */
public void flushContents(GenericObject object)
{
	ClassInfo classInfo;
    classInfo = myOdiClassInfoInstance;

    object.setClassField(1, codigo, classInfo);
    object.setClassField(2, tipo, classInfo);
    object.setClassField(3, parametroMacroOperacao, classInfo);
    super.flushContents(object);
}
/**
 * Nulls the three references before the superclass clears its own state.
 */
public void clearContents()
{
    codigo = null;
    tipo = null;
    parametroMacroOperacao = null;
    super.clearContents();
}
/**
 * Called by DadosEventosClassInfo.create when the store builds an instance.
 */
public DadosEventos(ClassInfo classInfo)
{
    super(classInfo);
}
}
