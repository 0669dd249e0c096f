/*
 * Declares the storage contract for sale transactions. It covers recording single events or event
 * sets, with separate payment-event variants that can also fail for lack of write permission. It
 * also covers attaching exception reports, replacing a stored transaction, toggling a status flag,
 * issuing identifiers, correcting receipt data, purging up to a date, and looking up sales by
 * store, date and order number. It extends the generic registry contract and adds integer
 * operation codes. Every method declares java.rmi.RemoteException, so callers must handle it
 * whatever implementation they get.
 */
package com.fensaro.services.dal.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.rmi.RemoteException;

/**
 * Interface do contrato das operaçoes de transacoes do DAL.
 */
public interface IntAcessoTransacoes extends IntAcessoCadastroGenerico {
	/**
	 * Operation codes whose names mirror the operations of this contract. Values run from 100 to
	 * 153, but 103 is absent, and no two constants share a value, so a new code must take an
	 * unused number. The public static final modifiers repeat what the language already implies
	 * for interface fields.
	 */
	public final static int INSERE_EVENTOS = 100;
	public final static int INCLUI_EXCECAO_TRANS = 101;
	public final static int SUBSTITUI_TRANSACAO = 102;	
	public final static int INSERE_EVENTO = 104;	
	public final static int BUSCA_TRANS_NAO_PROC = 105;
	public final static int BUSCA_ERROS_TRANS = 106;
	public final static int BUSCA_TRANS_COMPONENTE = 107;
	public final static int BUSCA_TRANS_VALIDAS = 108;
	public final static int BUSCA_TRANS_VALIDAS_BLOCO = 109;
    public final static int BUSCA_TRANS_COMPONENTE_TIPO = 110;
    public final static int BUSCA_TRANS_COMPONENTE_TIPO_ERRO_PAGINADA = 111;
    public final static int BUSCA_TRANS_POR_COMPONENTE_DATA = 112;
	public final static int BUSCA_ULTIMO_NSU = 113;
	public final static int DECREMENTA_IDENTIFICADOR = 114;	
	public final static int ATUALIZA_STATUS = 115;
	public final static int LIMPA = 116;
	public final static int BUSCA_TRANS_POR_NUM_DATA = 117;
	public final static int BUSCA_CLONE = 118;
	public final static int GET_IDENTIFICADOR_POR_LOJA = 119;
	public final static int BUSCA_LOJA_DATA_TIPO = 120;
	public final static int BUSCA_PAGINADA_FILTRO = 121;
	public final static int BUSCA_LOJA_DATA_INFERIOR = 122;
	public final static int BUSCA_ULTIMO_NSU_LOJA = 123;
	public final static int BUSCA_TRANS_NAO_PROC_POR_LOJA = 124;
	public final static int BUSCA_REC_LOJA_DATA_FORMA = 125;
	public final static int INSERE_EVENTO_PAGAMENTO = 126;
	public final static int INSERE_EVENTOS_PAGAMENTO = 127;
	public final static int BUSCA_POR_LOJA_TIPO_INTER_DATAS = 128;		
	public final static int BUSCA_POR_LOJA_TIPO_DATAINFERIOR = 129;
	public final static int BUSCA_TRANS_POR_LOJA_DATA_OPERADOR = 130;	
	public final static int BUSCA_DADOS_RECEBIMENTO = 131;
    public final static int ATUALIZA_DADO_REC = 132;
    public final static int BUSCA_POR_LOJA_INTER_DATAS = 133;
    public final static int BUSCA_ENTRE_DATAS = 134;
    public final static int BUSCA_NA_DATA= 135;
    public final static int BUSCA_TRANS_NAO_PROC_POR_LOJA_DATA= 136;
    public final static int BUSCA_TRANS_LOJA_COMP_ENTRE_DATA_NUMERO= 137;
    public final static int BUSCA_TRANS_PAG_TIPO_LOJA_COMP_NUMERO= 138;
    /**
     * CONSULTA_ codes sit in the same number sequence as the BUSCA_ codes, so the prefix does not
     * mark a separate range.
     */
    public final static int CONSULTA_TRANS_CANCELAMENTO = 139;
    public final static int BUSCA_TRANS_VENDA_CANCELADAS = 140;
	public final static int BUSCA_TRANS_BLOCO = 141;
    public final static int CONSULTA_LOJA_TRANS_DATA = 142;
    public final static int BUSCA_TRANS_LOJA_COMP_ENTRE_DATA_NUMERO_TIPO = 143;
	public final static int BUSCA_TRANS_LOJA_COMP_DATA_ORDER = 144;
	public final static int CONSULTA_LOJA_TRANS_DATA_COMP = 145;
    public final static int BUSCA_POR_DATA_PAGINADA = 146;
    /**
     * This code and the next are named after the two apagaTransacoesAteData overloads: one taking
     * only a date and one also taking a minimum transaction count.
     */
    public final static int APAGA_TRANSACOES_ATE_DATA = 147;
	public final static int APAGA_QTD_TRANSACOES_ATE_DATA = 148;
    public final static int BUSCA_TRANS_COMPONENTE_DATA = 149;
    public final static int BUSCA_TRANS_TIPOS_PAGTO = 150;
    public final static int BUSCA_TRANS_NUMERO_PEDIDO = 151;
    public final static int BUSCA_TRANS_ULTIMA_PROCESSADA = 152;
    public final static int BUSCA_TRANS_VENDA_EM_CONTINGENCIA = 153;


	/**
	 * Atualiza o indicador para nao processada em caso de home.
	 * 
	 * @param chaveTransacao
	 * @param status
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	void atualizaStatusSP(ChaveTransacao chaveTransacao, boolean status)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, java.rmi.RemoteException;

	/**
	 * Decementa o identificador de transacao
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	
	String decrementaIdentificador()
		throws
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException;
		
	/**
	 * Inclui uma excecao informada a uma transacao
	 * 
	 * @param chaveTransacao
	 * @param excecao
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	void incluiInformeExcecao(
			ChaveTransacao chaveTransacao,
			InformeExcecao excecao)
			throws
					ExcecaoCADObjetoInexistente,
					ExcecaoCADNaoHaTransacaoEmAndamento,
					ExcecaoCADFatal, java.rmi.RemoteException;

	/**
	 * Insere novos eventos em uma transacao
	 * 
	 *@param conjuntoEventoTransacao
	 *@param chaveTransacao
	 *@throws ExcecaoCADObjetoInexistente
	 *@throws ExcecaoCADObjetoJaExistente
	 *@throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *@throws ExcecaoCADFatal
	 */
	void insereEvento(
        com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao conjuntoEventoTransacao,
        ChaveTransacao chaveTransacao)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal, java.rmi.RemoteException;

	/**
	 * Insere um novo evento em uma transacao.
	 * 
	 * @param evento
	 * @param chaveTransacao
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
    void insereEvento(
        EventoTransacao evento,
        ChaveTransacao chaveTransacao)
        throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADObjetoJaExistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal, 
            java.rmi.RemoteException;

	/**
	 * Limpa a base de dados.
	 * 
	 * @throws ExcecaoCADFatal
	 */
	void limpa()
		throws
			ExcecaoCADFatal, java.rmi.RemoteException;

	/**
	 * Realiza um replace de uma transacao existente.
	 * 
	 * @param transacao
	 * @return Transacao
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	Transacao substitui(Transacao transacao)
		throws
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal, java.rmi.RemoteException;

	/**
	 * Gera um novo identificador de transacao para uma loja.
	 * 
	 * @param codigoLoja
	 * @return String
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	String getIdentificadorPorLoja(String codigoLoja)
		throws
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento, java.rmi.RemoteException;

	/**
	 * Counterpart of insereEvento for payment events, taking one EventoTransacao. Unlike
	 * insereEvento, it can also fail with ExcecaoCADSemPermissaoDeEscrita, so callers must handle
	 * a write-permission refusal.
	 */
	void insereEventoPagamento(
						EventoTransacao evento,
						ChaveTransacao chaveTransacao)
					    throws
						ExcecaoCADObjetoInexistente,
						ExcecaoCADObjetoJaExistente,
						ExcecaoCADNaoHaTransacaoEmAndamento,
                        ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, java.rmi.RemoteException;
		/**
		 * Set-based overload of insereEventoPagamento, taking a ConjuntoEventoTransacao instead of
		 * a single event. It declares the same five checked exceptions as the single-event form.
		 */
		void insereEventoPagamento(
										ConjuntoEventoTransacao conjuntoEventoTransacao,
										ChaveTransacao chaveTransacao)
											throws
											ExcecaoCADObjetoInexistente,
											ExcecaoCADObjetoJaExistente,
											ExcecaoCADNaoHaTransacaoEmAndamento,
                                            ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, java.rmi.RemoteException;

	/**
	 * Rewrites the receipt data of the transaction identified by the key, together with a
	 * corrected value, a corrected installment count, a contingency indicator string and two
	 * flags. Unlike most methods here, it does not declare the no-transaction-in-progress
	 * exception, only a missing object, a fatal error and RemoteException.
	 */
	void atualizaDadoRecebimento(
                                            ChaveTransacao chaveTransacao, DadosRecebimento dado, int valorCorrigido, int quantidadeParcelasCorrigidas, String indicadorContigencia, boolean indicadorTipoRecebimentoTrocadoOuRetirado, boolean transacaoCancelada)
                                            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, java.rmi.RemoteException;

        /**
         * Removes transactions up to the given Data and returns an int. Callers get no other
         * result from the purge.
         */
        int apagaTransacoesAteData(Data data) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, java.rmi.RemoteException;

        /**
         * Same purge with an extra qtdMinTransacao argument. The date alone is not its only input,
         * so the two overloads can yield different results for the same Data.
         */
        int apagaTransacoesAteData(Data data, int qtdMinTransacao) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, java.rmi.RemoteException;

        /**
         * Looks up a sale with an order by store code, Data and order number. A missing match is
         * reported through ExcecaoCADObjetoInexistente rather than a null return being declared.
         */
        TransVendaComPedido buscaTransacaoPedido(String lojaCodigo, Data data, String numeroPedido)
                throws ExcecaoCADObjetoInexistente,
                ExcecaoCADNaoHaTransacaoEmAndamento,
                ExcecaoCADFatal, java.rmi.RemoteException;

        /**
         * Returns the last processed sale for a store on a given Data, typed as the extensible
         * order variant.
         */
        TransVendaComPedidoExtensivel buscaUltimaTransacaoVendaProcessada(String lojaCodigo, Data data)
                    throws ExcecaoCADObjetoInexistente,
                    ExcecaoCADNaoHaTransacaoEmAndamento,
                    ExcecaoCADFatal, java.rmi.RemoteException;

        /**
         * Same lookup shape as buscaUltimaTransacaoVendaProcessada, with its own method name; the
         * explicit public modifier changes nothing in an interface.
         */
        public TransVendaComPedidoExtensivel buscaUltimaTransacaoVendaPapaFilaProcessada(String lojaCodigo, Data data)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal, java.rmi.RemoteException;

}
