package com.fensaro.info.sdi.layouts;

import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

//CLASSES IMPORTADAS

public class CampoTexto extends CampoString {

	static final long serialVersionUID = -1522628323235945873L;

	private char valorCampo;

//######################################################################
//Construtores
//######################################################################
	public CampoTexto() {
		valorCampo = ' ';
	}

	public CampoTexto(String nomeExterno, MascaraAtributos ma, ReferenciaExterna pos) {
		super(nomeExterno, ma, pos);
		valorCampo = ' ';
	}
//######################################################################
//Metodos
//######################################################################

//LOW LEVEL
public Object clone() {
	if (this. ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	CampoTexto ct = (CampoTexto) super.clone();
	if ((ct. ODIObjectState & 2) != 0) {
		ObjectStore.dirty(ct);
	}
	ct.valorCampo = this.valorCampo;
	return ct;
}

//Obtem o caractere de preenchimento do campo
public char getValorCampo() {
	if (this. ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return valorCampo;
}

//Inicializa red
protected void inicializarCampo() {
	super.inicializarCampo();
}

//*********************  SET  ****************************************

//Modifica o valor do campo, ajustando-o ao tamanho
public void setValor(String newValor) throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido {
	if (this. ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	if (newValor == null || newValor.equals("")) {
		if (this.getValorDefault() != null) {
			newValor = this.getValorDefault();
		} else {
			throw new ExcecaoDadoInvalido();
		}
	}
	String textoNaMedida = newValor;
	if (newValor.length() > this.getTamanho()) {
		textoNaMedida = newValor.substring(0, this.getTamanho());
	} else if (newValor.length() < this.getTamanho()) {
		//0: alinhado a esquerda, 2: alinhado a direita, demais: centralizado
		if (this.getAlinhamento().getAlinhamento() == 0) {
			for (int i = newValor.length(); i < this.getTamanho(); i++) {
				textoNaMedida = textoNaMedida + valorCampo;
			}
		} else if (this.getAlinhamento().getAlinhamento() == 2) {
			for (int i = newValor.length(); i < this.getTamanho(); i++) {
				textoNaMedida = valorCampo + textoNaMedida;
			}
		} else {
			while (this.getTamanho() - textoNaMedida.length() >= 2) {
				textoNaMedida = valorCampo + textoNaMedida + valorCampo;
			}
			if (this.getTamanho() - textoNaMedida.length() == 1) {
				textoNaMedida = valorCampo + textoNaMedida;
			}
		}
	}
	super.setValorString(textoNaMedida);
	if ((this. ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	valor = newValor;
}

//Modifica o caractere de preenchimento do campo
public void setValorCampo(char valor) {
	if ((this. ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.valorCampo = valor;
}

public void setValorString(String newValorString) throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido {
	if (this. ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	super.setValorString(newValorString);
	if (!getIgnorarProcessamentoValorCampo()) {
		if (newValorString != null) {
			if ((this. ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			valor = getValorString();
		} else {
			throw new ExcecaoDadoInvalido();
		}
	} else {
		if (this.getAcao() == 2) {
			if ((this. ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			valor = null;
		}
	}
}

//LOW LEVEL
public String toString() {
	return this.getValor() + "";
}

//Persistencia ObjectStore
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoTexto");
	public void initializeContents(GenericObject object) {
		valorCampo = object.getCharField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	} public void flushContents(GenericObject object) {
 ClassInfo myOdiClassInfoInstance = com.fensaro.info.sdi.layouts.CampoTexto.myOdiClassInfoInstance; object.setCharField(1, this.valorCampo, myOdiClassInfoInstance);
		super.flushContents(object);
	} public void clearContents() {
		this.valorCampo = '\u0000';
		super.clearContents();
	} public CampoTexto(ClassInfo info) {

		super(info);
	}
}
