package com.fensaro.info.mensagens.cargaDeBase;

import com.fensaro.info.base.InfoBase;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Message carrying an InfoBase for a base load, plus a flag saying whether the batch is empty.
 */
public class MensagemCargaDeBase implements Mensagem {
private InfoBase infoBase;
private boolean loteVazio;

public MensagemCargaDeBase(InfoBase infoBase) {
	super();
	setInfoBase( infoBase );
}

public InfoBase getInfoBase() {
	return infoBase;
}

private void setInfoBase(InfoBase valor) {
	infoBase = valor;
}

/**
 * Private no-arg constructor; outside code must supply an InfoBase through the public constructor.
 */
private MensagemCargaDeBase() {
	super();
}

/** 
 * Retorna indicador de lote vazio
 * @return boolean
 */
public boolean getLoteVazio() {
	return loteVazio;
}

/**
 * Alterando o indicador de lote vazio
 * @param valor boolean
 */
public void setLoteVazio(boolean valor) {
	loteVazio = valor;
}
}
