/*
 * Event identifiers and the callbacks an event action uses to talk to its caller. Every constant
 * is a String whose value equals its own name, except the two EV_PROCESSA_SELECAO_VENDA_PRAZO
 * constants. An action such as EventoVendaAV sets flags through the setters and then reports an
 * identifier through one of the two notificaEvento overloads. The interface declares no getters,
 * so flags set here cannot be read back through it.
 */
package com.fensaro.info.eventosTelasGraficasAV;

import java.io.Serializable;

public interface IntParametrosAV
{
	/**
	 * Compare event strings with these constants rather than with literals, since two values below
	 * differ from their constant names.
	 */
	String EV_VENDA = "EV_VENDA";
	String EV_PEDIDOS = "EV_PEDIDOS";
	String EV_TROCA = "EV_TROCA";	
	String EV_CANCELA_PEDIDO = "EV_CANCELA_PEDIDO";
	String EV_APROVA_CREDITO = "EV_APROVA_CREDITO";
	String EV_LIBERA_CHEQUE = "EV_LIBERA_CHEQUE";
	String EV_ABERTURA =	"EV_ABERTURA";
	String EV_FECHAMENTO =	"EV_FECHAMENTO";
	String EV_CARGA_BASE =	"EV_CARGA_BASE";
	
	String EV_OK_LOGIN = "EV_OK_LOGIN";
	String EV_OK_LOGIN_SUPERIOR = "EV_OK_LOGIN_SUPERIOR";
	String EV_CANCELA_LOGIN = "EV_CANCELA_LOGIN";

	String EV_NOVO_SEL_PEDIDO = "EV_NOVO_SEL_PEDIDO";
	String EV_ACESSO_SEL_PEDIDO = "EV_ACESSO_SEL_PEDIDO";
	String EV_CANCELA_SEL_PEDIDO = "EV_CANCELA_SEL_PEDIDO";
	
	String EV_OK_SEL_VENDEDORES = "EV_OK_SEL_VENDEDORES";
	String EV_CANCEL_SEL_VENDEDORES = "EV_CANCEL_SEL_VENDEDORES";

	String EV_OK_INFOMA_CLIENTE = "EV_OK_INFOMA_CLIENTE";
	String EV_CANCEL_INFOMA_CLIENTE = "EV_CANCEL_INFOMA_CLIENTE";
	
	String EV_VENDA_EXPRESSA = "EV_VENDA_EXPRESSA";
	String EV_VENDA_VISTA = "EV_VENDA_VISTA";
	String EV_VENDA_PRAZO = "EV_VENDA_PRAZO";
	
	String EV_CANCEL_SEL_PRODUTO = "EV_CANCEL_SEL_PRODUTO";
	String EV_SALVA_PEDIDO_TEMPORARIO = "EV_SALVA_PEDIDO_TEMPORARIO";

	String EV_OK_FORMAPGTO = "EV_OK_FORMAPGTO";
	String EV_CANCEL_FORMAPGTO = "EV_CANCEL_FORMAPGTO";

	String EV_OK_CADASTRO_CLIENTE = "EV_OK_CADASTRO_CLIENTE";
	String EV_CANCEL_CADASTRO_CLIENTE = "EV_CANCEL_CADASTRO_CLIENTE";

	String EV_OK_SELECAO_MEIOS_ENTREGA = "EV_OK_SELECAO_MEIOS_ENTREGA";
	String EV_CANCEL_SELECAO_MEIOS_ENTREGA = "EV_CANCEL_SELECAO_MEIOS_ENTREGA";
	
	String EV_CONFIRMAR_CANC_PEDIDO = "EV_CONFIRMAR_CANC_PEDIDO";
	String EV_CANCEL_CANC_PEDIDO = "EV_CANCEL_CANC_PEDIDO";
	
	String EV_OK_VENDA_PRAZO = "EV_OK_VENDA_PRAZO";
	String EV_CANCELA_VENDA_PRAZO = "EV_CANCELA_VENDA_PRAZO";

	/**
	 * The value begins with EV_OK_SELECAO, not EV_PROCESSA; a literal
	 * "EV_PROCESSA_SELECAO_VENDA_PRAZO_ENTRADA" will not equal it.
	 */
	String EV_PROCESSA_SELECAO_VENDA_PRAZO_ENTRADA = "EV_OK_SELECAO_VENDA_PRAZO_ENTRADA";
	/**
	 * Same naming split as the line above: the value reads EV_OK_SELECAO_VENDA_PRAZO_PARCELA.
	 */
	String EV_PROCESSA_SELECAO_VENDA_PRAZO_PARCELA = "EV_OK_SELECAO_VENDA_PRAZO_PARCELA";
	String EV_CANCELA_SELECAO_VENDA_PRAZO = "EV_CANCELA_SELECAO_VENDA_PRAZO";
	
	/**
	 * This value is a prefix of the two values above it, so a
	 * startsWith("EV_OK_SELECAO_VENDA_PRAZO") test matches all three events.
	 */
	String EV_OK_SELECAO_VENDA_PRAZO = "EV_OK_SELECAO_VENDA_PRAZO";

	String EV_OK_APROVA_CREDITO = "EV_OK_APROVA_CREDITO";
	String EV_OK_LIBERA_CHEQUE = "EV_OK_LIBERA_CHEQUE";
	String EV_CANCELA_APROVA_LIBERA = "EV_CANCELA_APROVA_LIBERA";
	
	/**
	 * The value EV_ABEND is a prefix of EV_ABEND_PEDIDO, and EV_PROC is a prefix of the EV_PROC_*
	 * values. Prefix tests therefore cannot tell them apart.
	 */
	String EV_ABEND = "EV_ABEND";
	String EV_ABEND_PEDIDO = "EV_ABEND_PEDIDO";
	
	String EV_PROC = "EV_PROC";
	String EV_PROC_CHEQUE = "EV_PROC_CHEQUE";
	String EV_PROC_CARTAO = "EV_PROC_CARTAO";
	String EV_PROC_DINHEIRO = "EV_PROC_DINHEIRO";
	String EV_PROC_BONUS = "EV_PROC_BONUS";
	String EV_PROC_GENERICA_SEM_DADOS = "EV_PROC_GENERICA_SEM_DADOS";
	String EV_PROC_GENERICA_COM_DADOS = "EV_PROC_GENERICA_COM_DADOS";
	String EV_CANC_PROC = "EV_CANC_PROC";	
	
	public void setCicloVenda(boolean pPodeAlterarSequenciaNumerica);
	public void setLoginSuperior(boolean pLoginSuperior);
	public void setLiberaAprova(boolean pAprovaLibera);
	/**
	 * This overload carries no payload. The other one takes any Serializable; EventoVendaAV passes
	 * a String[2] to it.
	 */
	public void notificaEvento(String pTipoEvento);
	public void notificaEvento(String pTipoEvento, Serializable pArgumentos);//String[]			
}
