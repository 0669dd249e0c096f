/*
 * Marks pending-message storage as a generic cadastro access, adding no members.
 */
package com.fensaro.services.dal.comunicacao;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoMsgPendentes
	extends IntAcessoCadastroGenerico
{
	
}
