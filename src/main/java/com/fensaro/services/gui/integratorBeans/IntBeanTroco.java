package com.fensaro.services.gui.integratorBeans;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
  * Interface de validação para associações com valor.
  * Pacote : Tela
 */

public interface IntBeanTroco
{
 /**
  * Notifica se o código já foi cadastrado.
  */
boolean notificaInclusaoCodigoRepetido();

 /**
  * Valida o valor do relacionamento.
  */
DadoAssociacaoValor validaValorRelacionamento(DadoAssociacaoValor depName)  throws ExcecaoDadoInvalido;
}
