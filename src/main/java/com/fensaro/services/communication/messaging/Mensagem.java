package com.fensaro.services.communication.messaging;

import java.io.Serializable;

/**
 * <p>Title: Mensagem </p>
 * <p>Description: Tipo de objeto que sera' enviado pela Classe 'Servico'
 * e recebido atraves das filas de mensagens e repositorios de mensagens </p>
 *
 */
public interface Mensagem extends Serializable
{
}
