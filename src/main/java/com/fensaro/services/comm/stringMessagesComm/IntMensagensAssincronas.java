package com.fensaro.services.comm.stringMessagesComm;

import com.fensaro.info.transacoesOnLine.ConjuntoRespostaTrOnLineAssicronas;

/**
*  Interface para panaceia de mensagens de resposta de transacoes assincronas
*/


public interface IntMensagensAssincronas
{

/**
 * Retorna objeto da resposta do processamento da transacao assincrona Aceite Cheque
 *
 * @return    transacao
 * @throws Exception
 */
public ConjuntoRespostaTrOnLineAssicronas getRespTrAcatCheque     () throws Exception;


/**
 * Define objeto com resposta da requisicao da transacao assincrona Aceite Cheque
 *
 *@param  resposta
 * @throws Exception
 */
public void setRespTrAcatCheque     ( ConjuntoRespostaTrOnLineAssicronas resposta ) throws Exception;

}
