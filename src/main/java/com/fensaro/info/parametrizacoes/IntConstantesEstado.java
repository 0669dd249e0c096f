/*
 * Declares the string values that name the states of an operation: terminal closed, partly closed
 * and available, the login and seller-selection states for each kind of operation, customer and
 * product entry, the payment-form states repeated for the a prazo, entrada and a vista cases, and
 * the pause, sale, subtotal, receipt and query states. The interface has no methods and only holds
 * constants. Since they are String compile-time constants, their values are copied into each class
 * that uses them, so a changed value only takes effect once those classes are recompiled.
 */
package com.fensaro.info.parametrizacoes;

/**
 * A constant's value need not match its name: ESTADO_LOGIN_VENDA holds "LOGIN_VENDA" while
 * ESTADO_LOGIN_PEDIDO holds "ESTADO_LOGIN_PEDIDO". Any text matched against these states must
 * therefore use the value, not the constant name.
 */
public interface IntConstantesEstado
{
  /**
   * States of the terminal itself rather than of one sale; ESTADO_FECHADO and ESTADO_DISPONIVEL
   * hold plain words without the ESTADO_ prefix.
   */
  public static final String ESTADO_FECHADO                                               = "FECHADO";
  public static final String ESTADO_ABERTO                                                = "FECHADO PARCIAL";
  public static final String ESTADO_DISPONIVEL                                            = "DISPONIVEL";

  /**
   * One login state per operation kind: sale, order cancellation, approval, base load, opening,
   * closing and order. Only the first two values drop the ESTADO_ prefix; the rest repeat the
   * constant name exactly.
   */
  public static final String ESTADO_LOGIN_VENDA                                           = "LOGIN_VENDA";
  public static final String ESTADO_LOGIN_CANCELA_PEDIDO                                  = "LOGIN_CANCELA_PEDIDO";
  public static final String ESTADO_LOGIN_APROVA_LIBERA                                   = "ESTADO_LOGIN_APROVA_LIBERA";
  public static final String ESTADO_LOGIN_CARGA_BASE                                      = "ESTADO_LOGIN_CARGA_BASE";
  public static final String ESTADO_LOGIN_ABERTURA                                        = "ESTADO_LOGIN_ABERTURA";
  public static final String ESTADO_LOGIN_FECHAMENTO                                      = "ESTADO_LOGIN_FECHAMENTO";
  public static final String ESTADO_LOGIN_PEDIDO                                          = "ESTADO_LOGIN_PEDIDO";

  /**
   * Seller-selection states for sale, order cancellation, approval and orders, matching the login
   * states above; each value equals its constant name.
   */
  public static final String ESTADO_SELECAO_VENDEDORES_VENDA                              = "ESTADO_SELECAO_VENDEDORES_VENDA";
  public static final String ESTADO_SELECAO_VENDEDORES_CANC_PEDIDO                        = "ESTADO_SELECAO_VENDEDORES_CANC_PEDIDO";
  public static final String ESTADO_SELECAO_VENDEDORES_APROVA_LIBERA                      = "ESTADO_SELECAO_VENDEDORES_APROVA_LIBERA";
  public static final String ESTADO_SELECAO_VENDEDORES_PEDIDOS                            = "ESTADO_SELECAO_VENDEDORES_PEDIDOS";

  public static final String ESTADO_SELECAO_PEDIDO                                        = "ESTADO_SELECAO_PEDIDO";

  public static final String ESTADO_INFORMA_CLIENTE                                       = "ESTADO_INFORMA_CLIENTE";

  public static final String ESTADO_SELECAO_PRODUTO                                       = "ESTADO_SELECAO_PRODUTO";

  public static final String ESTADO_VENDA_A_PRAZO                                         = "ESTADO_VENDA_A_PRAZO";

  public static final String ESTADO_SELECAO_VENDA_A_PRAZO                                 = "ESTADO_SELECAO_VENDA_A_PRAZO";

  /**
   * Unqualified payment-form states: choosing forms here, processing a form below, then one data
   * state per form kind (cheque, card, generic with or without data, bonus, cash). The same set is
   * repeated further down with the suffixes _A_PRAZO, _A_PRAZO_ENTRADA and _A_VISTA.
   */
  public static final String ESTADO_FORMAS_PGTO                                           = "ESTADO_FORMAS_PGTO";

  public static final String ESTADO_FIM_VENDA                                             = "ESTADO_FIM_VENDA";

  /**
   * ESTADO_DADOS_CLIENTE and ESTADO_SELECAO_MEIOS_ENTREGA have _A_PRAZO counterparts below, but no
   * _A_VISTA or _ENTRADA ones.
   */
  public static final String ESTADO_DADOS_CLIENTE                                         = "ESTADO_DADOS_CLIENTE";

  public static final String ESTADO_SELECAO_MEIOS_ENTREGA                                 = "ESTADO_SELECAO_MEIOS_ENTREGA";
  public static final String ESTADO_CANCELAMENTO_PEDIDO                                   = "ESTADO_CANCELAMENTO_PEDIDO";
  /**
   * Its value drops the ESTADO_ prefix that its constant name carries, and a _PRE_VENDA_ATIVA
   * variant of it appears at the end of the interface.
   */
  public static final String ESTADO_CANCELAMENTO_QUALQUER_ITEM                            = "CANCELAMENTO_QUALQUER_ITEM";
  public static final String ESTADO_APROVA_LIBERA                                         = "ESTADO_APROVA_LIBERA";

  /**
   * Processing state for the unqualified payment forms, followed by one data state for each form
   * kind.
   */
  public static final String ESTADO_PROCESSAMENTO_FORMA                                   = "ESTADO_PROCESSAMENTO_FORMA";

  public static final String ESTADO_DADOS_CHEQUE                                          = "ESTADO_DADOS_CHEQUE";

  public static final String ESTADO_DADOS_CARTAO                                          = "ESTADO_DADOS_CARTAO";

  public static final String ESTADO_DADOS_FORMA_GEN_COM_DADOS                             = "ESTADO_DADOS_FORMA_GEN_COM_DADOS";

  public static final String ESTADO_DADOS_FORMA_GEN_SEM_DADOS                             = "ESTADO_DADOS_FORMA_GEN_SEM_DADOS";

  public static final String ESTADO_DADOS_BONUS                                           = "ESTADO_DADOS_BONUS";

  public static final String ESTADO_DADOS_DINHEIRO                                        = "ESTADO_DADOS_DINHEIRO";

  /**
   * The _A_PRAZO set has the full eight states: form choice, processing and the six per-form data
   * states.
   */
  public static final String ESTADO_FORMAS_PGTO_A_PRAZO                                   = "ESTADO_FORMAS_PGTO_A_PRAZO";

  public static final String ESTADO_PROCESSAMENTO_FORMA_A_PRAZO                           = "ESTADO_PROCESSAMENTO_FORMA_A_PRAZO";

  public static final String ESTADO_DADOS_CHEQUE_A_PRAZO                                  = "ESTADO_DADOS_CHEQUE_A_PRAZO";

  public static final String ESTADO_DADOS_CARTAO_A_PRAZO                                  = "ESTADO_DADOS_CARTAO_A_PRAZO";

  public static final String ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_PRAZO                     = "ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_PRAZO";

  public static final String ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_PRAZO                     = "ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_PRAZO";

  public static final String ESTADO_DADOS_BONUS_A_PRAZO                                   = "ESTADO_DADOS_BONUS_A_PRAZO";

  public static final String ESTADO_DADOS_DINHEIRO_A_PRAZO                                = "ESTADO_DADOS_DINHEIRO_A_PRAZO";

  /**
   * The _ENTRADA set has processing and the six per-form data states but no form-choice state. It
   * is interleaved with the client-data and delivery states for a prazo.
   */
  public static final String ESTADO_PROCESSAMENTO_FORMA_A_PRAZO_ENTRADA                   = "ESTADO_PROCESSAMENTO_FORMA_A_PRAZO_ENTRADA";

  public static final String ESTADO_DADOS_CHEQUE_A_PRAZO_ENTRADA                          = "ESTADO_DADOS_CHEQUE_A_PRAZO_ENTRADA";

  public static final String ESTADO_DADOS_CARTAO_A_PRAZO_ENTRADA                          = "ESTADO_DADOS_CARTAO_A_PRAZO_ENTRADA";

  /**
   * Counterpart of ESTADO_DADOS_CLIENTE for the a prazo case; it sits inside the _ENTRADA block,
   * not next to the other _A_PRAZO states.
   */
  public static final String ESTADO_DADOS_CLIENTE_A_PRAZO                                 = "ESTADO_DADOS_CLIENTE_A_PRAZO";

  public static final String ESTADO_SELECAO_MEIOS_ENTREGA_A_PRAZO                         = "ESTADO_SELECAO_MEIOS_ENTREGA_A_PRAZO";

  public static final String ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_PRAZO_ENTRADA             = "ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_PRAZO_ENTRADA";

  public static final String ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_PRAZO_ENTRADA             = "ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_PRAZO_ENTRADA";

  public static final String ESTADO_DADOS_BONUS_A_PRAZO_ENTRADA                           = "ESTADO_DADOS_BONUS_A_PRAZO_ENTRADA";

  public static final String ESTADO_DADOS_DINHEIRO_A_PRAZO_ENTRADA                        = "ESTADO_DADOS_DINHEIRO_A_PRAZO_ENTRADA";

  /**
   * The _A_VISTA set repeats the full eight states of the _A_PRAZO set.
   */
  public static final String ESTADO_FORMAS_PGTO_A_VISTA                                   = "ESTADO_FORMAS_PGTO_A_VISTA";

  public static final String ESTADO_PROCESSAMENTO_FORMA_A_VISTA                           = "ESTADO_PROCESSAMENTO_FORMA_A_VISTA";

  public static final String ESTADO_DADOS_CHEQUE_A_VISTA                                  = "ESTADO_DADOS_CHEQUE_A_VISTA";

  public static final String ESTADO_DADOS_CARTAO_A_VISTA                                  = "ESTADO_DADOS_CARTAO_A_VISTA";

  public static final String ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_VISTA                     = "ESTADO_DADOS_FORMA_GEN_COM_DADOS_A_VISTA";

  public static final String ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_VISTA                     = "ESTADO_DADOS_FORMA_GEN_SEM_DADOS_A_VISTA";

  public static final String ESTADO_DADOS_BONUS_A_VISTA                                   = "ESTADO_DADOS_BONUS_A_VISTA";

  public static final String ESTADO_DADOS_DINHEIRO_A_VISTA                                = "ESTADO_DADOS_DINHEIRO_A_VISTA";
  /**
   * From here on, values are short words without the ESTADO_ prefix. ESTADO_NAO_IDENTIFICADO is
   * the only exception.
   */
  public static final String ESTADO_PAUSA                                                 = "PAUSA";
  public static final String ESTADO_VENDA                                                 = "VENDA";
  public static final String ESTADO_SUBTOTAL                                              = "SUBTOTAL";
  public static final String ESTADO_RECEBIMENTO                                           = "RECEBIMENTO";
  /**
   * Its value contains a space, unlike the underscore-joined values around it.
   */
  public static final String ESTADO_FECHADO_PARCIAL                                       = "FECHADO PARCIAL";
  public static final String ESTADO_CONSULTA_VENDA                                        = "CONSULTA_VENDA";
  public static final String ESTADO_CONSULTA_DISPONIVEL                                   = "CONSULTA_DISPONIVEL";
  public static final String ESTADO_RESGATE_PEDIDO                                        = "RESGATE_PEDIDO";
  public static final String ESTADO_SUBTOTAL_PEDIDOS                                      = "SUBTOTAL_PEDIDOS";
  public static final String ESTADO_NAO_IDENTIFICADO                                      = "ESTADO_NAO_IDENTIFICADO";
  /**
   * Pre-venda ativa variants: the state itself, then query, order-subtotal and
   * any-item-cancellation variants whose values add PRE_VENDA_ATIVA to the base text.
   */
  public static final String ESTADO_PRE_VENDA_ATIVA                                       = "PRE_VENDA_ATIVA";
  public static final String ESTADO_CONSULTA_PRE_VENDA_ATIVA                              = "CONSULTA_PRE_VENDA_ATIVA";
  public static final String ESTADO_SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA                      = "SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA";
  public static final String ESTADO_CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA           = "CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA";
}
