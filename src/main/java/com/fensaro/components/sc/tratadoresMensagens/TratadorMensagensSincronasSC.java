package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.components.sc.FachadaSC;
import com.fensaro.components.sc.basicServices.SCServicosTratadoresMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;

/** Classe abstrata que pode ser usado como uma base para os varios tratadores do SC, contendo acesso a fachada e ao servico de Tratadores de Mensagens.
 */
public abstract class TratadorMensagensSincronasSC extends TratadorDeMensagensImediatas
{

/** Retorna a fachada que com todos os servicos necessarios, executando na loja.
 */
protected FachadaSC getFachada()
{
  // Each call goes through the service instance captured when the handler was built.
  return getServTratMsg().getFachada();
}


/** Retorna o servico de tratadores de mensagens do SC.
 */
 private SCServicosTratadoresMensagens servTratMsg = SCServicosTratadoresMensagens.getMyInstance();
protected SCServicosTratadoresMensagens getServTratMsg()
{
  return servTratMsg;
}
} // fim classe TratadorMensagensSincronasSC
