package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.paramsCTF.ParamsTitulo;
import com.fensaro.info.paramsCTF.ParamsTransConsultaCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaLimiteCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.tiposGerais.Autorizacao;
import com.fensaro.info.tiposGerais.AutorizacaoCTF;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.Autorizadora;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.ExcecaoAutorizadoraInvalida;
import com.fensaro.info.tiposGerais.ExcecaoNomeInvalido;
import com.fensaro.info.transacoes.venda.ExcecaoCodigoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.DadoPercentualImposto;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import java.sql.Date;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ConsultaItem;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.InformacoesEntrega;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ObservacoesTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.InstanciadorClienteVenda;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import java.util.Enumeration;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.tributos.TributacaoICMSTransacao;
import com.fensaro.info.tributos.TributacaoISSTransacao;
import com.fensaro.info.tributos.TributacaoTransacao;
import com.fensaro.util.CSIDebug;
import java.sql.Statement;
import com.fensaro.info.pedido.DepositoEntrega;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.RetiraDeposito;
import com.fensaro.info.pedido.RetiraLoja;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacao;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.DescontoAcrescimo;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.administradoras.Van;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFFinanciamento;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;

/**
 * Obtained only through getMyInstance; every method works on the connection, key and result sets
 * it is given, so calls on the shared instance do not affect one another through fields.
 */
public class InstanciadorEventoTransacao {
    /**
     * Template keys and column labels; the methods below pass the same texts as string literals or
     * local constants, so editing one of these fields alone does not change what any shown method
     * queries or reads.
     */
    private static final String BUSCA_ITEM_PRODUTO_FINANC = "BUSCA_ITEM_PRODUTO_FINANC";
    /**
     * Created on the first getMyInstance call and returned by every later call.
     */
    private static InstanciadorEventoTransacao instanciaUnica;
    private static final String BUSCA_ITEM_NAO_CADASTRADO = "BUSCA_ITEM_NAO_CADASTRADO";
    /**
     * Several methods declare local constants with these same names, some with different spelling
     * such as "Numero_Loja", and those locals shadow the fields inside them; JDBC column labels
     * are matched without regard to case, so either spelling reaches the same column.
     */
    private static final String CEP = "CEP";
    private static final String CHAVE_PRODUTO = "CHAVE_PRODUTO";
    private static final String CIDADE = "CIDADE";
    private static final String COD_COMPONENTE = "COD_COMPONENTE";
    private static final String COD_VENDEDOR = "COD_VENDEDOR";
    private static final String CODIGO_EMPRESA = "CODIGO_EMPRESA";
    private static final String COMPLEMENTO = "COMPLEMENTO";
    private static final String DATA_TRANSACAO = "DATA_TRANSACAO";
    private static final String FONTE_QUANTIDADE = "FONTE_QUANTIDADE";
    private static final String FORMA_ENTREGA = "FORMA_ENTREGA";
    private static final String FORMA_LEITURA = "FORMA_LEITURA";
    private static final String HORA_EVENTO = "HORA_EVENTO";
    private static final String LOGRADOURO = "LOGRADOURO";
    private static final String NOME_RECEBEDOR = "NOME_RECEBEDOR";
    private static final String NSU = "NSU";
    private static final String Nsu_Evento = "Nsu_Evento";
    private static final String NUMERO = "NUMERO";
    private static final String NUMERO_LOJA = "NUMERO_LOJA";
    private static final String OBSERVACOES = "OBSERVACOES";
    private static final String PAIS = "PAIS";
    private static final String BAIRRO = "BAIRRO";
    private static final String REFERENCIA = "REFERENCIA";
    private static final String STATUS = "STATUS";
    private static final String TIPO_EVENTO = "TIPO_EVENTO";
    private static final String TIPO_LOGRADOURO = "TIPO_LOGRADOURO";
    private static final String TOTAL_PONTOS_ITEM = "TOTAL_PONTOS_ITEM";
    private static final String UF = "UF";
    private static final String VALOR_COMISSAO = "VALOR_COMISSAO";
    private static final String VALOR_TRIBUTADO = "VALOR_TRIBUTADO";
    private static final String BUSCA_ITEM_REGISTRADO = "BUSCA_ITEM_REGISTRADO";
    private static final String BUSCA_PRODUTO_TRANSACAO = "BUSCA_PRODUTO_TRANSACAO";
    private static final String BUSCA_TIPOS_ENTREGA = "BUSCA_TIPOS_ENTREGA";
    private static final String BUSCA_ITEM_PAGAMENTO = "BUSCA_ITEM_PAGAMENTO";
    private static final String BUSCA_ITEM_GARANTIA_COMPL = "BUSCA_ITEM_GARANTIA_COMPL";
    private static final String BUSCA_AUTORIZACAO = "BUSCA_AUTORIZACAO";
    private static final String BUSCA_DADOS_GENERICOS = "BUSCA_DADOS_GENERICOS";
    private static final String BUSCA_LINHAS_AUTENTICACAO = "BUSCA_LINHAS_AUTENTICACAO";
    private static final String BUSCA_PARAMS_TRANS_CARTAO = "BUSCA_PARAMS_TRANS_CARTAO";
    private static final String BUSCA_PARAMS_TRANS_CHEQUE = "BUSCA_PARAMS_TRANS_CHEQUE";
    private static final String BUSCA_PARAMS_TRANS_CONS_CLI = "BUSCA_PARAMS_TRANS_CONS_CLI";
    private static final String BUSCA_PARAMS_TRANS_PAGTO = "BUSCA_PARAMS_TRANS_PAGTO";
    private static final String BUSCA_PARAMS_TRANS_TITULOS = "BUSCA_PARAMS_TRANS_TITULOS";
    private static final String BUSCA_RECEBIMENTOS = "BUSCA_RECEBIMENTOS";
    private static final String BUSCA_EVENTO_TRANSACAO = "BUSCA_EVENTO_TRANSACAO";
    private static final String BUSCA_ITEM_CANCELADO = "BUSCA_ITEM_CANCELADO";

    /**
     * Private so that getMyInstance is the only way to obtain an instance.
     */
    private InstanciadorEventoTransacao() {
    }


    /**
     * Reads the first row of the given result set, whose cursor must sit before that row, and
     * builds consultation parameters according to its Tipo_Params_Trans: CONSULTA, CONS_LIM or
     * CONS_TIT; any other value, or no row at all, returns null. Only CONS_TIT runs a further
     * query for the listed titles. The caller keeps ownership of the result set it passes; this
     * method closes only the statement and result set it opens itself.
     */
    private ParamsTransConsultaCliente criaParamsTransConsultaCliente(Connection con, ResultSet resParamsTransCTF) throws ExcecaoErroCAD {
        final String CODIGO_EMPRESA = "Codigo_Empresa";
        final String NUMERO_LOJA = "Numero_Loja";
        final String COD_COMPONENTE = "Cod_Componente";
        final String DATA_TRANSACAO = "Data_Transacao";
        final String NSU = "NSU";
        final String NSU_ITEM = "NSU_Item";
        final String SEQ_RECEBIMENTO = "Seq_Recebimento";
        final String TIPO_PARAMS_TRANS = "Tipo_Params_Trans";
        final String CARTAO = "Cartao";
        final String CREDITOS_HAVER = "Creditos_Haver";
        final String CREDITOS_JUROS = "Creditos_Juros";
        final String NOME_CLIENTE = "Nome_Cliente";
        final String SALDO_DISPONIVEL = "Saldo_Disponivel";
        final String TOTAL_ENCARGOS = "Total_Encargos";
        final String HABILITADO = "Habilitado";
        final String LIMITE = "Limite";
        final String TITULO = "Titulo";
        final String ITEM_CONSULTA = "Item_Consulta";
        final String QTD_EM_ABERTO = "Qtd_Em_Aberto";
        final String QTD_RETORNADOS = "Qtd_Retornados";

        final String NUMERO = "Numero";
        final String VALOR_ENCARGOS = "Valor_Encargos";
        final String VALOR_SALDO = "Valor_Saldo";
        final String DATA_VENCIMENTO = "Data_Vencimento";

        ParamsTransConsultaCliente paramsTransCTF = null;

        // Holds the label of the column being read so that an SQLException message names it, for
        // example "colCorr = Limite" when reading Limite fails.
        String colCorr = "";
        ResultSet resParamsTit = null;
        PreparedStatement pstmtParamsTransCTF = null;
        try {
            // Only the first row counts; when the query returned nothing the method falls through
            // and returns null.
            if (resParamsTransCTF.next()) {


                {
                    // Every column is read and every amount parsed before the type is checked, so
                    // a Limite value that CSIBigDecimal rejects fails the call even for a CONSULTA
                    // row that never uses it.
                    colCorr = CODIGO_EMPRESA;
                    String codigo_empresa = resParamsTransCTF.getString(CODIGO_EMPRESA);
                    colCorr = NUMERO_LOJA;
                    String numero_loja = resParamsTransCTF.getString(NUMERO_LOJA);
                    colCorr = COD_COMPONENTE;
                    String cod_componente = resParamsTransCTF.getString(COD_COMPONENTE);
                    colCorr = DATA_TRANSACAO;
                    com.fensaro.info.datas.Data data_transacao = ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_TRANSACAO));
                    colCorr = NSU;
                    int nsu = resParamsTransCTF.getInt(NSU);
                    colCorr = NSU_ITEM;
                    int nsu_item = resParamsTransCTF.getInt(NSU_ITEM);
                    colCorr = SEQ_RECEBIMENTO;
                    int seq_recebimento = resParamsTransCTF.getInt(SEQ_RECEBIMENTO);
                    colCorr = TIPO_PARAMS_TRANS;
                    String tipo_params_trans = resParamsTransCTF.getString(TIPO_PARAMS_TRANS);
                    colCorr = CARTAO;
                    String cartao = resParamsTransCTF.getString(CARTAO);
                    colCorr = CREDITOS_HAVER;
                    CSIBigDecimal creditos_haver = new CSIBigDecimal(resParamsTransCTF.getString(CREDITOS_HAVER));
                    colCorr = CREDITOS_JUROS;
                    CSIBigDecimal creditos_juros = new CSIBigDecimal(resParamsTransCTF.getString(CREDITOS_JUROS));
                    colCorr = NOME_CLIENTE;
                    String nome_cliente = resParamsTransCTF.getString(NOME_CLIENTE);
                    colCorr = SALDO_DISPONIVEL;
                    CSIBigDecimal saldo_disponivel = new CSIBigDecimal(resParamsTransCTF.getString(SALDO_DISPONIVEL));
                    colCorr = TOTAL_ENCARGOS;
                    CSIBigDecimal total_encargos = new CSIBigDecimal(resParamsTransCTF.getString(TOTAL_ENCARGOS));
                    colCorr = HABILITADO;
                    String habilitado = resParamsTransCTF.getString(HABILITADO);
                    colCorr = LIMITE;
                    CSIBigDecimal limite = new CSIBigDecimal(resParamsTransCTF.getString(LIMITE));
                    colCorr = TITULO;
                    String titulo = resParamsTransCTF.getString(TITULO);
                    colCorr = ITEM_CONSULTA;
                    String item_consulta = resParamsTransCTF.getString(ITEM_CONSULTA);
                    colCorr = QTD_EM_ABERTO;
                    int qtd_em_aberto = resParamsTransCTF.getInt(QTD_EM_ABERTO);
                    colCorr = QTD_RETORNADOS;
                    int qtd_retornados = resParamsTransCTF.getInt(QTD_RETORNADOS);


                    // The constructor receives the NSU and card with fixed placeholders for the
                    // other arguments; the balances and customer name come in through setters
                    // afterwards.
                    if ("CONSULTA".equals(tipo_params_trans)) {
                        ParamsTransConsultaCliente p = new ParamsTransConsultaCliente(nsu, "", "", 0, null, null, cartao);
                        p.setCreditosHaver(creditos_haver);
                        p.setCreditosJuros(creditos_juros);
                        p.setNomeCliente(nome_cliente);
                        p.setSaldoDisponivel(saldo_disponivel);
                        paramsTransCTF = p;
                    }
                    else if ("CONS_LIM".equals(tipo_params_trans)) {
                        ParamsTransConsultaLimiteCliente p = new ParamsTransConsultaLimiteCliente(nsu, "", "", 0, null, null, cartao);
                        p.setCreditosHaver(creditos_haver);
                        p.setCreditosJuros(creditos_juros);
                        p.setNomeCliente(nome_cliente);
                        p.setSaldoDisponivel(saldo_disponivel);
                        p.setLimite(limite);
                        paramsTransCTF = p;
                    }
                    else if ("CONS_TIT".equals(tipo_params_trans)) {
                        // Besides the balances this type carries the open and returned title
                        // counts and the title list loaded by the query below.
                        ParamsTransConsultaTitulosCliente p = new ParamsTransConsultaTitulosCliente(nsu, "", "", 0, null, null, cartao, item_consulta);
                        p.setCreditosHaver(creditos_haver);
                        p.setCreditosJuros(creditos_juros);
                        p.setNomeCliente(nome_cliente);
                        p.setSaldoDisponivel(saldo_disponivel);
                        p.setQuantidadeEmAberto(qtd_em_aberto);
                        p.setQuantidadeRetornados(qtd_retornados);
                        com.fensaro.info.transacoes.ChaveTransacao chave;
                        // The key is rebuilt from the date, component, NSU and store columns of
                        // this same row instead of using a key from the caller, so the titles are
                        // looked up for the transaction the row itself belongs to.
                        chave = new ChaveTransacao(ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_TRANSACAO))
                            , resParamsTransCTF.getString(COD_COMPONENTE)
                            , resParamsTransCTF.getInt(NSU)
                            , resParamsTransCTF.getString(NUMERO_LOJA));


                        // Kept in a method variable so the finally block can close it whatever
                        // happens after this point.
                        pstmtParamsTransCTF = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(
                            BUSCA_PARAMS_TRANS_TITULOS));
                        // Preenche a chave da transacao no statement
                        pstmtParamsTransCTF = PreeencheValoresChaveTransacaoWrapper.
                            getMyInstance().setaValoresChave(
                                pstmtParamsTransCTF, chave, 1);

                        // The key fills the positions from 1 on, so the item NSU and receipt
                        // sequence go into 5 and 6 of the titles template.
                        pstmtParamsTransCTF.setInt(5, nsu_item);
                        pstmtParamsTransCTF.setInt(6, seq_recebimento);
                        resParamsTit = pstmtParamsTransCTF.executeQuery();

                        // Fixed capacity of 100 titles; with 3 rows only indices 0 to 2 are filled
                        // and 3 to 99 stay null, and a 101st row raises an index error that the
                        // catch for Exception wraps as "erro na criacao da respostaCTF".
                        ParamsTitulo[] paramsTitulos = new ParamsTitulo[100];
                        int i = 0;
                        while (resParamsTit.next()) {
                            colCorr = TIPO_PARAMS_TRANS;
                            String numero = resParamsTit.getString(TIPO_PARAMS_TRANS);
                            colCorr = VALOR_ENCARGOS;
                            CSIBigDecimal Valor_Encargos = new CSIBigDecimal(resParamsTit.getString(VALOR_ENCARGOS));
                            colCorr = VALOR_SALDO;
                            CSIBigDecimal Valor_Saldo = new CSIBigDecimal(resParamsTit.getString(VALOR_SALDO));
                            colCorr = DATA_VENCIMENTO;
                            com.fensaro.info.datas.Data Data_Vencimento = ConversorTiposBanco.transformaData(resParamsTit.getDate(DATA_VENCIMENTO));

                            // The ParamsTitulo constructor takes number, due date, balance and
                            // charges, in that order, which differs from the order the columns are
                            // read.
                            paramsTitulos[i] = new ParamsTitulo(numero, Data_Vencimento, Valor_Saldo, Valor_Encargos);
                            i++;
                        } // fim do while resParamsTit.next()
                        // The whole array, trailing nulls included, is handed over as the title
                        // list.
                        p.setTitulos(paramsTitulos);
                        paramsTransCTF = p;
                    }

                }

            } // fim do if resParamsTransCTF.next()
        }
        catch (SQLException sqle) {
            // Database errors carry the last column label set in colCorr; parse and other errors
            // go to the next catch without it.
            throw new ExcecaoErroCAD(new ExcecaoLocal("erro buscando os dados para montar o RecebimentoCTF colCorr = " + colCorr, sqle));
        }
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao da respostaCTF", e));
        }
        finally {
            // Runs on success and failure alike; for CONSULTA and CONS_LIM both values are still
            // null and the helpers skip them.
            closeResultSet(resParamsTit);
            closeStatement(pstmtParamsTransCTF);
        }
        return paramsTransCTF;
    }

	/**
	 * Turns the first row of a cheque-parameters query into a ParamsTransCheque, choosing the
	 * financed subtype when Tipo_Cheque has a value; no row gives null. Every column is read
	 * before the choice, and the caller keeps ownership of the result set.
	 */
	private ParamsTransCheque criaParamsTransCheque(Connection con, ResultSet resParamsTransCTF) throws ExcecaoErroCAD {
		String CODIGO_EMPRESA = "Codigo_Empresa";
		String NUMERO_LOJA = "Numero_Loja";
		String COD_COMPONENTE = "Cod_Componente";
		String DATA_TRANSACAO = "Data_Transacao";
		String NSU = "NSU";
		String NSU_ITEM = "NSU_Item";
		String SEQ_RECEBIMENTO = "Seq_Recebimento";
		String TIPO_PARAMS_TRANS = "Tipo_Params_Trans";
		String NUM_CHEQUE = "Num_Cheque";
		String BANCO = "Banco";
		String AGENCIA = "Agencia";
		String CONTA_CORRENTE = "Conta_Corrente";
		String DATA_REFERENCIA = "Data_Referencia";
		String NUM_PARCELA = "Num_Parcela";
		String QTD_PARCELAS = "Qtd_Parcelas";
		String TELEFONE = "Telefone";
		String TIPO_CHEQUE = "Tipo_Cheque";
		String TIPO_DOC_CLIENTE = "Tipo_Doc_Cliente";
		String TIPO_ORIGEM_LOJA = "Tipo_Origem_Loja";
		String TIPO_PGTO_CHEQUE = "Tipo_Pgto_Cheque";
		String VALOR_ENTRADA = "Valor_Entrada";
		String VALOR_TOTAL_CUPOM = "Valor_Total_Cupom";
		String VALOR_TOTAL_ENCARGOS = "Valor_Total_Encargos";
		String VALOR_TORAL_PLANO = "Valor_Toral_Plano";
		String DATA_VENCIMENTO = "Data_Vencimento";
		String MATRICULA_FISCAL = "Matricula_Fiscal";
		String NUMERO_DOC_CLIENTE = "Numero_Doc_Cliente";
		String IND_CLIENTE_VIP = "Ind_Cliente_Vip";
		String CODIGO_CRITICA = "Codigo_Critica";
		String DATA_CONTRATO = "Data_Contrato";
		String NOME_CLIENTE = "Nome_Cliente";
		String NOME_FINANCEIRA = "Nome_Financeira";
		String NUMERO_CARTORIO = "Numero_Cartorio";
		String NUMERO_CONTRATO = "Numero_Contrato";
		String NUMERO_TERMO_ADESAO = "Numero_Termo_Adesao";
		String NUMERO_VIAS = "Numero_Vias";
		String IND_PEDE_CART_FISCAL = "Ind_Pede_Cart_Fiscal";
		String IND_PEDE_TELEFONE = "Ind_Pede_Telefone";
		String TERMO_ADESAO = "Termo_Adesao";
		String VALOR_MULTA = "Valor_Multa";
		String VALOR_TAC = "Valor_Tac";
		String VALOR_TAXA = "Valor_Taxa";
		String NUMERO_IDENTIFICACAO = "Numero_Identificacao";
		String NUMERO_TRANS_ORIG = "Numero_Trans_Orig";
		String PEDIDO = "Pedido";
		String IND_SOLICITA_FORCADA = "Ind_Solicita_Forcada";
		String IND_TRANS_FORCADA = "Ind_Trans_Forcada";
		String VALOR_PRESENTE = "Valor_Presente";
		String DATA_BASE = "Data_Base";
		
		ParamsTransCheque paramsTransCTF = null;
		String colCorr = "";
		
		try
		{
			if(resParamsTransCTF.next())
			{
				// Each read first records its column label in colCorr, so an SQLException message
				// names the column that failed, for example "colCorr = Banco".
				colCorr = NSU;	int nsu = resParamsTransCTF.getInt(NSU);
				// The value is not kept; the read still raises SQLException when the column is
				// missing, and the message then names Tipo_Params_Trans.
				colCorr = TIPO_PARAMS_TRANS; resParamsTransCTF.getString(TIPO_PARAMS_TRANS);
				colCorr =  NUM_CHEQUE; String Num_Cheque = resParamsTransCTF.getString(NUM_CHEQUE);
				colCorr =  BANCO;String Banco = resParamsTransCTF.getString(BANCO);
				colCorr =  AGENCIA; String Agencia = resParamsTransCTF.getString(AGENCIA);
				colCorr =  CONTA_CORRENTE;String Conta_Corrente = resParamsTransCTF.getString(CONTA_CORRENTE);
				colCorr =  DATA_REFERENCIA; Data Data_Referencia = ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_REFERENCIA));
				colCorr =  NUM_PARCELA; int Num_Parcela = resParamsTransCTF.getInt(NUM_PARCELA);
				colCorr =  QTD_PARCELAS; int Qtd_Parcelas = resParamsTransCTF.getInt(QTD_PARCELAS);
				colCorr =  TELEFONE; String Telefone = resParamsTransCTF.getString(TELEFONE);
				colCorr =  TIPO_CHEQUE; String Tipo_Cheque = resParamsTransCTF.getString(TIPO_CHEQUE);
				colCorr =  TIPO_DOC_CLIENTE;  int Tipo_Doc_Cliente = resParamsTransCTF.getInt(TIPO_DOC_CLIENTE);
				colCorr =  TIPO_ORIGEM_LOJA; String Tipo_Origem_Loja = resParamsTransCTF.getString(TIPO_ORIGEM_LOJA);
				colCorr =  TIPO_PGTO_CHEQUE; String Tipo_Pgto_Cheque = resParamsTransCTF.getString(TIPO_PGTO_CHEQUE);
				// One scratch string serves all optional amounts; a null column leaves the amount
				// null, and a present one is trimmed before parsing, so " 150.00 " becomes
				// "150.00".
				String valor = null; 
				CSIBigDecimal Valor_Entrada = null;
				CSIBigDecimal Valor_Total_Cupom = null; 
				CSIBigDecimal Valor_Total_Encargos = null; 
				CSIBigDecimal Valor_Toral_Plano = null; 
				colCorr =  VALOR_ENTRADA; valor = resParamsTransCTF.getString(VALOR_ENTRADA);
				if(valor != null) 
				{
					valor = valor.trim();
					Valor_Entrada = new CSIBigDecimal(valor);
				}
				colCorr =  VALOR_TOTAL_CUPOM; valor = resParamsTransCTF.getString(VALOR_TOTAL_CUPOM);
				if(valor != null) 
				{
					valor = valor.trim();
					Valor_Total_Cupom = new CSIBigDecimal(valor);
				}
				colCorr =  VALOR_TOTAL_ENCARGOS;  valor = resParamsTransCTF.getString(VALOR_TOTAL_ENCARGOS);
				if(valor != null) 
				{
					valor = valor.trim();
					Valor_Total_Encargos = new CSIBigDecimal(valor);
				}
				colCorr =  VALOR_TORAL_PLANO; valor = resParamsTransCTF.getString(VALOR_TORAL_PLANO);
				if(valor != null) 
				{
					valor = valor.trim();
					Valor_Toral_Plano = new CSIBigDecimal(valor);
				}
				// Dates pass through ConversorTiposBanco.transformaData, which converts the JDBC
				// date to the domain Data type.
				colCorr =  DATA_VENCIMENTO; Data Data_Vencimento = ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_VENCIMENTO));
				colCorr =  MATRICULA_FISCAL;  String Matricula_Fiscal = resParamsTransCTF.getString(MATRICULA_FISCAL);
				colCorr =  NUMERO_DOC_CLIENTE; String Numero_Doc_Cliente = resParamsTransCTF.getString(NUMERO_DOC_CLIENTE);
				colCorr =  IND_CLIENTE_VIP; String IndClienteVip = resParamsTransCTF.getString(IND_CLIENTE_VIP);
				colCorr =  CODIGO_CRITICA; String Codigo_Critica = resParamsTransCTF.getString(CODIGO_CRITICA);
				colCorr =  DATA_CONTRATO;  Data Data_Contrato = ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_CONTRATO));
				colCorr =  NOME_CLIENTE; String Nome_Cliente = resParamsTransCTF.getString(NOME_CLIENTE);
				colCorr =  NOME_FINANCEIRA; String Nome_Financeira = resParamsTransCTF.getString(NOME_FINANCEIRA);
				colCorr =  NUMERO_CARTORIO; String Numero_Cartorio = resParamsTransCTF.getString(NUMERO_CARTORIO);
				colCorr =  NUMERO_CONTRATO; String Numero_Contrato = resParamsTransCTF.getString(NUMERO_CONTRATO);
				colCorr =  NUMERO_TERMO_ADESAO; String Numero_Termo_Adesao = resParamsTransCTF.getString(NUMERO_TERMO_ADESAO);
				colCorr =  NUMERO_VIAS; int Numero_Vias = resParamsTransCTF.getInt(NUMERO_VIAS);
				colCorr =  IND_PEDE_CART_FISCAL; String IndPedeCartFiscal = resParamsTransCTF.getString(IND_PEDE_CART_FISCAL);
				colCorr =  IND_PEDE_TELEFONE; String IndPedeTelefone = resParamsTransCTF.getString(IND_PEDE_TELEFONE);
				colCorr =  TERMO_ADESAO; String Termo_Adesao = resParamsTransCTF.getString(TERMO_ADESAO);
				// Fine, TAC and fee amounts are parsed as read, without trimming, and stay null
				// when the column is null.
				colCorr =  VALOR_MULTA; valor = resParamsTransCTF.getString(VALOR_MULTA);
				CSIBigDecimal Valor_Multa = null;
				if(valor != null) Valor_Multa = new CSIBigDecimal(valor);
				CSIBigDecimal Valor_Tac = null; 
				colCorr =  VALOR_TAC; valor = resParamsTransCTF.getString(VALOR_TAC);
				if(valor != null) Valor_Tac = new CSIBigDecimal(valor);
				colCorr =  VALOR_TAXA; valor = resParamsTransCTF.getString(VALOR_TAXA);
				CSIBigDecimal Valor_Taxa = null;
				if(valor != null) Valor_Taxa = new CSIBigDecimal(valor);
				colCorr =  NUMERO_IDENTIFICACAO; String Numero_Identificacao = resParamsTransCTF.getString(NUMERO_IDENTIFICACAO);
				colCorr =  NUMERO_TRANS_ORIG; String Numero_Trans_Orig = resParamsTransCTF.getString(NUMERO_TRANS_ORIG);
				colCorr =  PEDIDO; String Pedido = resParamsTransCTF.getString(PEDIDO);
				colCorr =  IND_SOLICITA_FORCADA; String IndSolicitaForcada = resParamsTransCTF.getString(IND_SOLICITA_FORCADA);
				colCorr =  IND_TRANS_FORCADA; String IndTransForcada = resParamsTransCTF.getString(IND_TRANS_FORCADA);
				// Unlike the amounts above, Valor_Presente is parsed without a null test.
				colCorr =  VALOR_PRESENTE; CSIBigDecimal Valor_Presente = new CSIBigDecimal(resParamsTransCTF.getString(VALOR_PRESENTE));
				colCorr =  DATA_BASE; Data Data_Base = ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_BASE));
				
				// a cheque type marks a financed cheque
				if(Tipo_Cheque != null)
				{
					// Valor_Total_Cupom is passed twice and Numero_Doc_Cliente also appears twice;
					// the document type is narrowed to byte, so 7 stays 7 while a stored 300 would
					// become 44.
					paramsTransCTF = new ParamsTransFinanceiraCheque(
					nsu, "", Numero_Doc_Cliente, 0, 
					                          		Valor_Total_Cupom,null, 
					                          		Num_Cheque, Banco, Agencia,
					                          		(byte) 0, Conta_Corrente, Data_Referencia,
					                          		"", "", Data_Vencimento,
					                          		Tipo_Cheque, Valor_Total_Encargos, 
					                          		Qtd_Parcelas, Num_Parcela, Tipo_Origem_Loja,
					                          		Telefone, Matricula_Fiscal, "", 
					                          		Valor_Entrada, 
					                          		Valor_Toral_Plano, 
					                          		Valor_Total_Cupom, 
					                          		Tipo_Pgto_Cheque, 
					                          		(byte) Tipo_Doc_Cliente, Numero_Doc_Cliente, Data_Base);
										

				}
				else
				{
					// A plain cheque uses only the common leading values, with the account and
					// reference date, and null for its last two arguments; the financing columns
					// read above are not passed.
					paramsTransCTF = new ParamsTransCheque(
									nsu, "", Numero_Doc_Cliente, 0, 
											Valor_Total_Cupom, null, 
											Num_Cheque, Banco, Agencia,
											(byte) 0, Conta_Corrente, Data_Referencia,
											null, null);	
				}				
			}
			// Returned from inside the try, so the result is null whenever the result set had no
			// row.
			return( paramsTransCTF );
		}
		catch(SQLException sqle) 
		{
			// The SQLException message names the column being read, taken from colCorr.
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro buscando os dados para montar o RecebimentoCTF colCorr = "+colCorr,sqle));
		}
		catch(Exception e) 
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao da respostaCTF",e));
		}
	}	

	/**
	 * Lazily creates the single instance on the first call; the instance has no fields, so all
	 * results depend only on the arguments of each call.
	 */
	public static InstanciadorEventoTransacao getMyInstance() {
		if(instanciaUnica == null)
			instanciaUnica = new InstanciadorEventoTransacao();
		return instanciaUnica;
	}

	/**
	 * Builds a constant collection with one Constante per row from CODIGO and DESCRICAO; an empty
	 * result gives an empty collection, and a repeated entry makes inclui throw
	 * ExcecaoObjetoJaExistente, which is rethrown as ExcecaoErroCAD.
	 */
	private ColecaoConstante criaColecaoTiposEntrega(ResultSet resTiposEntrega) throws ExcecaoErroCAD {
		String DESCRICAO = "DESCRICAO";
		String CODIGO = "CODIGO";
		
		String colunaCorrente = "";
		ColecaoConstante tiposEntrega = new ColecaoConstante();
		
		try
		{
			while(resTiposEntrega.next()) {
				// The current column label is recorded before each read so a database error
				// message names it.
				colunaCorrente = CODIGO;
					String codigo = resTiposEntrega.getString(CODIGO);
				colunaCorrente = DESCRICAO;
					String descri = resTiposEntrega.getString(DESCRICAO);
				Constante elemento = new Constante(codigo, descri);
				tiposEntrega.inclui(elemento);
			}
			return tiposEntrega;
		}
		catch(SQLException sqle) 
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = "+colunaCorrente,sqle));
		}
		catch(ExcecaoStringInvalido esi)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("codigo ou descricao do tipo de entrega invalido",esi));
		}
		catch(ExcecaoObjetoJaExistente eoje)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("nao pode inserir elemento repetido na colecao de tipos de entrega",eoje));				
		}
	}

	/**
	 * Scans every authorization row and keeps one Autorizacao: type "C" gives an AutorizacaoCTF
	 * with its NSU and authorizing entity, type "U" an AutorizacaoUsuario with the authorizer code
	 * and the requires-authorization flag; rows of other types are skipped, and with no matching
	 * row the result is null.
	 */
	private Autorizacao criaAutorizacao(ResultSet resAutorizacao) throws ExcecaoErroCAD {
		/*
		CODIGO_EMPRESA, NUMERO_LOJA, COD_COMPONENTE, DATA_TRANSACAO
				NSU, NSU_ITEM, SEQ_RECEBIMENTO, SEQ_AUTORIZACAO, 
				TIPO_AUTORIZACAO, COD_AUTORIZADOR, IND_REQUER_AUTORIZ, 
				COD_AUTORIZADORA, NOME_AUTORIZADORA, NSU_AUTORIZACAO
		*/
		String CODIGO_EMPRESA = "CODIGO_EMPRESA";
		String NUMERO_LOJA = "NUMERO_LOJA";
		String COD_COMPONENTE = "COD_COMPONENTE";
		String DATA_TRANSACAO = "DATA_TRANSACAO";
		String NSU = "NSU";
		String NSU_ITEM = "NSU_ITEM";
		String SEQ_RECEBIMENTO = "SEQ_RECEBIMENTO";
		String SEQ_AUTORIZACAO = "SEQ_AUTORIZACAO";
		String TIPO_AUTORIZACAO = "TIPO_AUTORIZACAO";
		String COD_AUTORIZADOR = "COD_AUTORIZADOR";
		String IND_REQUER_AUTORIZ = "IND_REQUER_AUTORIZ";
		String COD_AUTORIZADORA = "COD_AUTORIZADORA";
		String NOME_AUTORIZADORA = "NOME_AUTORIZADORA";
		String NSU_AUTORIZACAO = "NSU_AUTORIZACAO";
		String colunaCorrente = "";
		Autorizacao resposta = null;
		
		try
		{
			// the last row read wins
			while(resAutorizacao.next()) {
				// Compared ignoring case, so "c" and "u" are accepted; a null type raises an
				// exception that the catch for Exception wraps.
				String tipo = resAutorizacao.getString(TIPO_AUTORIZACAO);
				if(tipo.equalsIgnoreCase("C"))
				{
					String nsuAut = resAutorizacao.getString(NSU_AUTORIZACAO);
					String nomeAutorizadora = resAutorizacao.getString(NOME_AUTORIZADORA);
					String codigoAutorizadora = resAutorizacao.getString(COD_AUTORIZADORA);
					// The entity is built from its name and code; an invalid name or code surfaces
					// as the specific exceptions caught below.
					Autorizadora auto = new Autorizadora(nomeAutorizadora, codigoAutorizadora);
					AutorizacaoCTF autorizacao = new AutorizacaoCTF(nsuAut, auto);
					resposta = autorizacao;
				}
				else if(tipo.equalsIgnoreCase("U"))
				{
					AutorizacaoUsuario autorizacao = new AutorizacaoUsuario();
					// Only the numeric authorizer code is stored; the description is left empty.
					autorizacao.setAutorizador(new CodigoInterno(resAutorizacao.getInt(COD_AUTORIZADOR), ""));
					// The stored indicator text is turned into a boolean by
					// ConversorTiposBanco.stringToBoolean.
					autorizacao.setRequerAutorizacao(ConversorTiposBanco.stringToBoolean(resAutorizacao.getString(IND_REQUER_AUTORIZ)));
					resposta = autorizacao;
				}
			}
			return resposta;
		}
		catch(SQLException sqle) 
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = "+colunaCorrente,sqle));
		}
		catch(ExcecaoNomeInvalido eni)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de nome invalido, coluna corrente = "+colunaCorrente, eni));
		}
		catch(ExcecaoCodigoInvalido eci)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de codigo invalido, coluna corrente = "+colunaCorrente, eci));
		}
		catch(ExcecaoStringInvalido esi)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de String invalido, coluna corrente = "+colunaCorrente, esi));
		}
		catch(ExcecaoAutorizadoraInvalida eai)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de codigo invalido, coluna corrente = "+colunaCorrente, eai));
		}		
		catch(Exception e) 
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao de autorizadora",e));
		}
	}

	/**
	 * Builds one DadoGenerico per row with key, description, content type and mask, then attaches
	 * typed content chosen by TIPO_CONTEUDO: 0 integer, 1 decimal, 2 text, 3 date, 5 tax
	 * percentage. Rows of any other type are still included, only without content.
	 */
	private ConjuntoDadosGenericos criaConjDadosGenericos(ResultSet resDadosGenericos) throws ExcecaoErroCAD{
		

		//rotulos das tabelas
		final String CODIGO_EMPRESA = "CODIGO_EMPRESA";
		final String NUMERO_LOJA = "NUMERO_LOJA";
		final String COD_COMPONENTE = "COD_COMPONENTE";
		final String DATA_TRANSACAO = "DATA_TRANSACAO";
		final String NSU = "NSU";
		final String NSU_ITEM = "NSU_ITEM";
		final String SEQ_RECEBIMENTO = "SEQ_RECEBIMENTO";
		
		final String CHAVE_DADO_GENERICO = "CHAVE_DADO_GENERICO";
		final String DESCRICAO = "DESCRICAO";
		final String MASCARA = "MASCARA";
		final String DATA_RECEBIMENTO = "DATA_RECEBIMENTO";
		final String TIPO_CONTEUDO = "TIPO_CONTEUDO";
		final String CONTEUDO = "CONTEUDO";
		
		
		String colunaCorrente = "";
		ConjuntoDadosGenericos conjunto = new ConjuntoDadosGenericos();
		try{
			while ( resDadosGenericos.next() ) {
				String chave = resDadosGenericos.getString(CHAVE_DADO_GENERICO);
				String descricao = resDadosGenericos.getString(DESCRICAO);
				String mascara = resDadosGenericos.getString(MASCARA);
				int tipoConteudo = resDadosGenericos.getInt(TIPO_CONTEUDO);
				String conteudoStr;
				DadoGenerico dado = new DadoGenerico(chave, descricao, tipoConteudo, mascara);
				conteudoStr =  resDadosGenericos.getString(CONTEUDO);
				// Integer content: null or blank text gives 0, "42" gives 42, and text such as
				// "4x" makes parseInt fail, rethrown as ExcecaoErroCAD.
				if (tipoConteudo == 0) {
					DadoInt conteudo;
					conteudo = new DadoInt();
					int valConteudo = 0;					
					if ( conteudoStr!= null && !conteudoStr.trim().equals(""))
					{
						try
						{
							valConteudo = Integer.parseInt(conteudoStr);
						}
						catch (Exception e )
						{
							throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao ocorrida na conversao para inteiro do conteudo de um DadoInt", e ));
						}
					}
					conteudo.setValor(valConteudo);
					conteudo.setDescricao(descricao);
					dado.setConteudo(conteudo);
				}
				else if (tipoConteudo == 1) {
					DadoCSIBigDecimal conteudo;
					conteudo = new DadoCSIBigDecimal();
					CSIBigDecimal valConteudo = null;					
					if ( conteudoStr!= null && !conteudoStr.trim().equals(""))
					{
						try
						{
							valConteudo = new CSIBigDecimal(conteudoStr, 2);
						}
						catch (Exception e )
						{
							throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao ocorrida na conversao para CSIBigDecimal do conteudo de um DadoCSIBigDecimal", e ));
						}
					}
					else
					{
						valConteudo = CSIBigDecimal.getZero();
					}
						
					conteudo.setValor(valConteudo);
					dado.setConteudo(conteudo);
				}
				else if (tipoConteudo == 2) {
					// Text content is stored exactly as read, null included, together with the
					// description.
					DadoString conteudo;
					conteudo = new DadoString();
					conteudo.setValor(conteudoStr);
					conteudo.setDescricao(descricao);
					dado.setConteudo(conteudo);
				}
				else if (tipoConteudo == 3) {
					// Date content must hold eight leading digits: year in the first four, month
					// in the next two, day in the last two. Data takes them as day, month, year.
					DadoData conteudo;
					conteudo = new DadoData();
					
					Data valConteudo = null;					
					try
					{
						// The ExcecaoErroCAD raised for null content is itself caught by the catch
						// just below and wrapped again with the date message, as is any substring
						// or number error from shorter or non-numeric text.
						if (conteudoStr == null)
						{
							throw new ExcecaoErroCAD( new ExcecaoLocal("Conteudo String e nulo na conversao para data do conteudo de um DadoData"));
						}
						// conteudo no formato AAAAMMDD
						int ano = Integer.parseInt(((String)conteudoStr).substring(0,4));
						int mes = Integer.parseInt(((String)conteudoStr).substring(4,6));
						int dia = Integer.parseInt(((String)conteudoStr).substring(6,8));
						valConteudo = new Data(dia, mes, ano);
					}
					catch (Exception e )
					{
						throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao ocorrida na conversao para data do conteudo de um DadoData", e ));
					}
						
					conteudo.setValor(valConteudo);
					dado.setConteudo(conteudo);
				}
				// o tipo 4 nao e tratado
				else if (tipoConteudo != 4 && tipoConteudo == 5) {
					DadoPercentualImposto conteudo;
					conteudo = new DadoPercentualImposto();
					PercentualImposto valConteudo = null;
					CSIBigDecimal valPercImposto = null;
					if ( conteudoStr!= null && !conteudoStr.trim().equals(""))
					{
						try
						{
							valPercImposto = new CSIBigDecimal(conteudoStr, 2);
							valConteudo = new PercentualImposto(valPercImposto);
						}
						catch (Exception e )
						{
							throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao ocorrida na conversao para PercentualImposto do conteudo de um DadoPercentualImposto", e ));
						}
					}
					else
					{
						valConteudo = new PercentualImposto(CSIBigDecimal.getZero());
					}

					conteudo.setValor(valConteudo);
					dado.setConteudo(conteudo);
				}


				// Every row is added whatever its type; a repeated key makes inclui throw
				// ExcecaoObjetoJaExistente, rethrown as ExcecaoErroCAD.
				conjunto.inclui(dado);
			
			}
			return conjunto;
		}catch(SQLException sqle){
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = " + colunaCorrente, sqle));
		}catch(ExcecaoObjetoJaExistente eoje){
			throw new ExcecaoErroCAD(new ExcecaoLocal("nao pode inserir elemento repetido na colecao de tipos de entrega", eoje));
		}
	}

	/**
	 * Collects the CONTEUDO_LINHA column of every row, in the query's order, into an array of
	 * fixed size 100; with 4 rows indices 0 to 3 hold the lines and the rest stay null. The caller
	 * closes the result set.
	 */
	private String[] criaLinhasAutenticacao(ResultSet resLinhasAut) throws ExcecaoErroCAD{

			
			final String CODIGO_EMPRESA = "CODIGO_EMPRESA";
			final String NUMERO_LOJA = "NUMERO_LOJA";
			final String COD_COMPONENTE = "COD_COMPONENTE";
			final String DATA_TRANSACAO = "DATA_TRANSACAO";
			final String NSU = "NSU";
			final String NSU_ITEM = "NSU_ITEM";
			final String SEQ_RECEBIMENTO = "SEQ_RECEBIMENTO";
			
			final String SEQ_LINHA_NUMBER = "SEQ_LINHA_NUMBER";
			final String CONTEUDO_LINHA = "CONTEUDO_LINHA";
			
			
			String colunaCorrente = "";
			String conjunto[] = new String[100];
			try{
				int i = 0;
				while ( resLinhasAut.next() ) {
					conjunto[i] = resLinhasAut.getString(CONTEUDO_LINHA);
					i++;
				}
				return conjunto;
			}catch(SQLException sqle){
				throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = " + colunaCorrente, sqle));
			}
		}

	/**
	 * Reads the first row of a card-parameters query and builds the subtype named by
	 * TIPO_PARAMS_TRANS, compared ignoring case: FINANCEIRA, FINANCIAM, CAR_PARC, CAR_CREDIT,
	 * CANC_GENER or CARTAO. Any other value, or no row, returns null. The caller owns the result
	 * set.
	 */
	private ParamsTransCartao criaParamsTransaCartao(ResultSet resParamsTrans) throws ExcecaoErroCAD{

			
			final String CODIGO_EMPRESA = "CODIGO_EMPRESA";
			final String NUMERO_LOJA = "NUMERO_LOJA";
			final String COD_COMPONENTE = "COD_COMPONENTE";
			final String DATA_TRANSACAO = "DATA_TRANSACAO";
			final String NSU = "NSU";
			final String NSU_ITEM = "NSU_ITEM";
			final String SEQ_RECEBIMENTO = "SEQ_RECEBIMENTO";
			
			final String TIPO_PARAMS_TRANS = "TIPO_PARAMS_TRANS";
			final String CARTAO = "CARTAO";
			final String VENCIMENTO_CARTAO = "VENCIMENTO_CARTAO";
			final String NOME_CLIENTE = "NOME_CLIENTE";
			final String ULT_4_DIGITOS = "ULT_4_DIGITOS";
			final String IND_SOL_ULT_4_DIG = "IND_SOL_ULT_4_DIG";
			final String NSU_CANCELAMENTO = "NSU_CANCELAMENTO";
			/**
			 * Numero do cartao usado no cancelamento
			 */
			final String NUM_CARTAO_CANC = "NUM_CARTAO_CANC";
			final String IND_PRECISA_SENHA = "IND_PRECISA_SENHA";
			final String TAMANHO_SENHA = "TAMANHO_SENHA";
			final String VALOR_TAXA_SERVICO = "VALOR_TAXA_SERVICO";
			final String COD_FORMA_PGTO_IMPR = "COD_FORMA_PGTO_IMPR";
			final String IND_ALG_LEITURA_PIN = "IND_ALG_LEITURA_PIN";

			final String DATA_REFERENCIA = "DATA_REFERENCIA";
			
			//campos da tabela de params trans financeiros
			final String NUMERO_PARCELAS = "NUMERO_PARCELAS";
			
//			campos da tabela de params trans de financiamento
			final String VALOR_ENTRADA_CP = "VALOR_ENTRADA_CP";
			final String COD_ACAO_FINAN = "COD_ACAO_FINAN";
			final String COD_PLANO_FINAN = "COD_PLANO_FINAN";
			final String VAL_CREDITOS_HAVER = "VAL_CREDITOS_HAVER";
			final String VAL_CREDITOS_JUROS = "VAL_CREDITOS_JUROS";			
			final String DATA_1A_PARCELA = "DATA_1A_PARCELA";
			final String DESC_FORMA = "DESC_FORMA";
			final String ID_FISCAL = "ID_FISCAL";
			final String NUMERO_TITULO_BASE = "NUMERO_TITULO_BASE";
			final String VAL_SALDO_DISPONIVEL = "VAL_SALDO_DISPONIVEL";

			final String TIPO_ORIGEM_TERMINAL = "TIPO_ORIGEM_TERMINAL";
			final String VAL_TOTAL_ENCARGOS = "VAL_TOTAL_ENCARGOS";
			final String VAL_COMPRAS = "VAL_COMPRAS";
			final String VAL_ENCARGOS = "VAL_ENCARGOS";
			final String VAL_ENTRADA = "VAL_ENTRADA";
			final String COD_PEDIDO = "COD_PEDIDO";
			final String IND_TRANS_FORCADA = "IND_TRANS_FORCADA";
			
			
			String colunaCorrente = "";
			ParamsTransCartao paramsCartao = null;
			try{
				if ( resParamsTrans.next() ) {
					// Values common to all subtypes are read once up front; VENCIMENTO_CARTAO is
					// read into both vencimentoCartao and vencCartao.
					String cartao = resParamsTrans.getString(CARTAO);
					String vencimentoCartao = resParamsTrans.getString(VENCIMENTO_CARTAO);
					String formaPagto = resParamsTrans.getString(COD_FORMA_PGTO_IMPR);
					String nomeCliente = resParamsTrans.getString(NOME_CLIENTE);
					String vencCartao  = resParamsTrans.getString("VENCIMENTO_CARTAO");
					String ult4Digitos = resParamsTrans.getString("ULT_4_DIGITOS");
					// The indicator columns become booleans through
					// ConversorTiposBanco.stringToBoolean; getInt yields 0 for the numeric columns
					// when they are SQL NULL.
					boolean ind4Digitos = ConversorTiposBanco.stringToBoolean(resParamsTrans.getString("IND_SOL_ULT_4_DIG"));
					boolean indSenha = ConversorTiposBanco.stringToBoolean(resParamsTrans.getString("IND_PRECISA_SENHA"));
					int tamanhoSenha = resParamsTrans.getInt("TAMANHO_SENHA");
					int numeroParcelas = resParamsTrans.getInt("NUMERO_PARCELAS");
					int pin = resParamsTrans.getInt(IND_ALG_LEITURA_PIN);
					int codPlano = resParamsTrans.getInt("COD_PLANO_FINAN");
					String tipoOrigem = resParamsTrans.getString(TIPO_ORIGEM_TERMINAL);
					
					// Starts at zero and is replaced only when the column has a value; the
					// branches that call setValor pass this service fee.
					CSIBigDecimal valorTaxaServico = CSIBigDecimal.ZERO;
					if (resParamsTrans.getString(VALOR_TAXA_SERVICO) != null) {
						valorTaxaServico = new CSIBigDecimal(resParamsTrans.getString(VALOR_TAXA_SERVICO));
					}

					// VALOR TOTAL DAS COMPRAS
					String valorString = resParamsTrans.getString(VAL_COMPRAS);
					CSIBigDecimal valorCompras = null;
					if (valorString != null) 
					{
						valorCompras = new CSIBigDecimal(valorString);
					}
					
					// DATA DE REFERENCIA
					Data dataReferencia = null;
					Date data = null;
					data = resParamsTrans.getDate("DATA_REFERENCIA");
					if (data != null) {
						dataReferencia = ConversorTiposBanco.transformaData(data);
					}

					String tipoParams = resParamsTrans.getString(TIPO_PARAMS_TRANS);
					// PARA FINANCEIRA
					if (tipoParams.equalsIgnoreCase("FINANCEIRA")){
						ParamsTransFinanceiraCartaoCredito params = new ParamsTransFinanceiraCartaoCredito(0, null, null, 0, valorCompras, null, cartao, vencCartao, nomeCliente, ult4Digitos, ind4Digitos, null, tamanhoSenha, indSenha, valorTaxaServico, dataReferencia, numeroParcelas);
						// ATRIBUINDO A PARAMSTRANS OS VALORES VINDOS DO RESULTSETS (BANCO DE DADOS)
						params.setAlgorLeituraSenhaPin(pin);
						params.setCartao(cartao);
						params.setFormaPagamento(formaPagto);
						params.setNomeCliente(nomeCliente);
						params.setNumParcelas(numeroParcelas);
						params.setPrecisaSenha(indSenha);
						params.setSolicit4UltimosDigitos(ind4Digitos);
						params.setTamanhoSenha(tamanhoSenha);
						params.setValor(valorTaxaServico);
						params.setVencimentoCartao(vencimentoCartao);
						paramsCartao = params;
					}
					// PARA FINANCIAMENTO
					else if (tipoParams.equalsIgnoreCase("FINANCIAM")) {
						
						// Charges and down payment are optional here and go into the constructor
						// as null when absent, together with the plan code and origin type.
						CSIBigDecimal valorEncargos = null;
						String valor_encargos = resParamsTrans.getString(VAL_ENCARGOS);
						if (valor_encargos != null) {
							valorEncargos = new CSIBigDecimal(valor_encargos);
						}
						
						CSIBigDecimal valorEntrada = null;
						String valor_entrada = resParamsTrans.getString(VAL_ENTRADA);
						if (valor_entrada != null) {
							valorEntrada = new CSIBigDecimal(valor_entrada);
						}
						
						ParamsTransFinanciamento params = new ParamsTransFinanciamento(0, null, null, 0, null, null, null, null, null, null, false, null, 0, false, null, (byte) 0, null, codPlano, null, valorEntrada, valorEncargos, tipoOrigem, null);
						// ATRIBUINDO A PARAMSTRANS OS VALORES VINDOS DO RESULTSETS (BANCO DE DADOS)
						params.setAcao(resParamsTrans.getString(COD_ACAO_FINAN));
						params.setAlgorLeituraSenhaPin(pin);
						params.setCartao(cartao);
						params.setCreditosHaver(new CSIBigDecimal(resParamsTrans.getString(VAL_CREDITOS_HAVER)));
						params.setCreditosJuros(new CSIBigDecimal(resParamsTrans.getString(VAL_CREDITOS_JUROS)));
						params.setDescricaoForma(resParamsTrans.getString(DESC_FORMA));
						params.setFormaPagamento(formaPagto);
						params.setIdFiscal(resParamsTrans.getString(ID_FISCAL));
						params.setNomeCliente(nomeCliente);
						params.setNumeroBaseTitulo(new CSIBigDecimal(resParamsTrans.getString(NUMERO_TITULO_BASE)));
						params.setNumParcelas(numeroParcelas);
						params.setPedido(resParamsTrans.getString(COD_PEDIDO));
						params.setPrecisaSenha(indSenha);
						params.setSaldoDisponivel(new CSIBigDecimal(resParamsTrans.getString(VAL_SALDO_DISPONIVEL)));
						params.setSolicit4UltimosDigitos(ind4Digitos);
						params.setTamanhoSenha(tamanhoSenha);
						// The purchase value is set only when present, otherwise whatever the
						// constructor left remains.
						if (valorCompras != null)
						{
							params.setValorCompra(valorCompras);
						}
						params.setValorEncargos(new CSIBigDecimal(resParamsTrans.getString(VAL_ENCARGOS)));
						params.setVencimentoCartao(vencimentoCartao);
						paramsCartao = params;
					}
					// PARA CARTAO PARCELADO
					else if (tipoParams.equalsIgnoreCase("CAR_PARC")) {
						// Installment card: the password indicator feeds both setPrecisaSenha and
						// setSolicitaSenha, and no installment count is set.
						ParamsTransFinanceiraCartaoParcelado params = new ParamsTransFinanceiraCartaoParcelado(0, null, null, 0, null, null, null, null, null, null, false, null, 0, false, null, null, dataReferencia, null);
						// ATRIBUINDO A PARAMSTRANS OS VALORES VINDOS DO RESULTSETS (BANCO DE DADOS)
						params.setAlgorLeituraSenhaPin(pin);
						params.setCartao(cartao);
						params.setFormaPagamento(formaPagto);
						params.setNomeCliente(nomeCliente);
						params.setPrecisaSenha(indSenha);
						params.setSolicit4UltimosDigitos(ind4Digitos);
						params.setSolicitaSenha(indSenha);
						params.setTamanhoSenha(tamanhoSenha);
						params.setValor(valorTaxaServico);
						params.setVencimentoCartao(vencimentoCartao);
						paramsCartao = params;
					}
					// PARA CARTAO CREDITO
					else if ( tipoParams.equalsIgnoreCase("CAR_CREDIT") ){
						
						// Same setters as FINANCEIRA plus setSolicitaSenha, but the constructor
						// receives no purchase value.
						ParamsTransFinanceiraCartaoCredito params = new ParamsTransFinanceiraCartaoCredito(0, null, null, 0, null, null, null, null, null, null, false, null, 0, false, null, dataReferencia, numeroParcelas);
						// ATRIBUINDO A PARAMSTRANS OS VALORES VINDOS DO RESULTSETS (BANCO DE DADOS)					
						params.setAlgorLeituraSenhaPin(pin);
						params.setCartao(cartao);
						params.setFormaPagamento(formaPagto);
						params.setNomeCliente(nomeCliente);
						params.setNumParcelas(numeroParcelas);
						params.setPrecisaSenha(indSenha);
						params.setSolicit4UltimosDigitos(ind4Digitos);
						params.setSolicitaSenha(indSenha);
						params.setTamanhoSenha(tamanhoSenha);
						params.setValor(valorTaxaServico);
						params.setVencimentoCartao(vencimentoCartao);
						paramsCartao = params;
					}
					// PARA CANCELAMENTO GENERICO
					else if (tipoParams.equalsIgnoreCase("CANC_GENER")) {
						// A generic cancellation carries the NSU and card number of the
						// transaction being cancelled, both passed to the constructor.
						String nsuCancel = resParamsTrans.getString(NSU_CANCELAMENTO);
						String numCartao = resParamsTrans.getString(NUM_CARTAO_CANC);
						ParamsTransCancelamentoGenerico params = new ParamsTransCancelamentoGenerico(0, null, null, 0, null, null, null, null, null, null, false, nsuCancel, numCartao);
						// ATRIBUINDO A PARAMSTRANS OS VALORES VINDOS DO RESULTSETS (BANCO DE DADOS)
						params.setCartao(cartao);
						params.setNomeCliente(nomeCliente);
						params.setSolicit4UltimosDigitos(ind4Digitos);
						params.setValor(valorTaxaServico);
						params.setVencimentoCartao(vencimentoCartao);
						paramsCartao = params;
					}
					// PARA CARTAO GENERICO
					else if (tipoParams.equalsIgnoreCase("CARTAO")) {
						// Plain card parameters need only the card, customer name, digits
						// indicator, fee and expiry.
						ParamsTransCartao params = new ParamsTransCartao("");
						params.setCartao(cartao);
						params.setNomeCliente(nomeCliente);
						params.setSolicit4UltimosDigitos(ind4Digitos);
						params.setValor(valorTaxaServico);
						params.setVencimentoCartao(vencimentoCartao);
						paramsCartao = params;
					}
				}
				// Returned inside the try, so no row or an unknown type yields null.
				return paramsCartao;
			}catch(SQLException sqle){
				throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = " + colunaCorrente, sqle));
			}catch(ExcecaoDadoInvalido edi){
				throw new ExcecaoErroCAD(new ExcecaoLocal("erro dado invalido", edi));
			}
		}

	/**
	 * Reads the first row of a payment-parameters query into a ParamsTransPagamento: action,
	 * forced write-off, title number, fiscal id, customer name, and the remaining charges and
	 * balance of the title. No row returns null; the caller owns the result set.
	 */
	private ParamsTransPagamento criaParamsTransPagto(ResultSet resParamsTrans) throws ExcecaoErroCAD{
		
			//rotulos das tabelas
			final String CODIGO_EMPRESA = "CODIGO_EMPRESA";
			final String NUMERO_LOJA = "NUMERO_LOJA";
			final String COD_COMPONENTE = "COD_COMPONENTE";
			final String DATA_TRANSACAO = "DATA_TRANSACAO";
			final String NSU = "NSU";
			final String NSU_ITEM = "NSU_ITEM";
			final String SEQ_RECEBIMENTO = "SEQ_RECEBIMENTO";
			
			final String VAL_ENCARGOS = "VAL_ENCARGOS";
			final String NUM_TITULOS = "NUM_TITULOS";
			final String BAIXA_FORCADA = "BAIXA_FORCADA";
			final String IDF_FISCAL = "IDF_FISCAL";
			final String QTD_FORMAS_PGTO = "QTD_FORMAS_PGTO";
			final String NOME_CLIENTE = "NOME_CLIENTE";
			final String TIPO_ACAO = "TIPO_ACAO";
			final String VAL_DIFERENCA = "VAL_DIFERENCA";
			
			
			String colunaCorrente = "";
			ParamsTransPagamento params = null;
			try{
				if ( resParamsTrans.next() ) {
					// All constructor arguments are placeholders; the setters below supply the
					// stored values.
					params = new ParamsTransPagamento(0, null, null, 0, null, null, (byte) 0, null, null, null, null, null, null, null);
					params.setAcao(resParamsTrans.getString(TIPO_ACAO));
					params.setBaixaForcada(resParamsTrans.getString(BAIXA_FORCADA));
					params.setNumerotTitulo(resParamsTrans.getString(NUM_TITULOS));
					params.setIdFiscal(resParamsTrans.getString(IDF_FISCAL));
					// VAL_ENCARGOS and VAL_DIFERENCA are parsed without a null test, so a payment
					// row needs values in both.
					params.setEncargosRestantesTitulo(new CSIBigDecimal(resParamsTrans.getString(VAL_ENCARGOS)));
					params.setNomeCliente(resParamsTrans.getString(NOME_CLIENTE));
					params.setSaldoRestanteTitulo(new CSIBigDecimal(resParamsTrans.getString(VAL_DIFERENCA)));
				}
				return params;
			}catch(SQLException sqle){
				throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = " + colunaCorrente, sqle));
			}
		}

		  /**
		   * Rebuilds all events of one transaction in a fixed order: the rows of
		   * BUSCA_EVENTO_TRANSACAO by event type, then the payment items, then the cancelled
		   * items, then the warranties and financial products, which either update a matching
		   * order item or are added on their own. The connection stays open; every statement and
		   * result set opened here is closed in the finally block.
		   */
		  public ConjuntoEventoTransacao criaConjEventoTransacao(Connection con, ChaveTransacao chave)
				  throws ExcecaoErroCAD,ExcecaoDadoInvalido {
			  
			  String colunaCorrente = "";
			  ConjuntoEventoTransacao conjEventoTransacao = new ConjuntoEventoTransacao();
			  EventoTransacao eventoTransacao = null;
			  PreparedStatement pstmtEventotransacao = null,psItensCancelados = null;
			  ResultSet resEventoTransacao = null, resItensCancelados = null;
			  try{

					  // The template key is given as a literal; binding the transaction key from
					  // position 1 must follow the prepare, since the wrapper works on the
					  // prepared statement.
					  pstmtEventotransacao = con.prepareStatement(
							  GerenciadorTemplateStatement.getTemplate("BUSCA_EVENTO_TRANSACAO"));
					  pstmtEventotransacao = PreeencheValoresChaveTransacaoWrapper
							  .getMyInstance().setaValoresChave(pstmtEventotransacao,chave,1);

					  
					  // One row per event; rows whose type is none of I, O, C, N, R or E are
					  // passed over without effect.
					  resEventoTransacao = pstmtEventotransacao.executeQuery();
	
					  while (resEventoTransacao.next()) {
						  String nsu;
						  colunaCorrente = "Nsu_Evento";
						  // The event NSU read here becomes the identifier of the delivery,
						  // observation and item-query events built below.
						  nsu = resEventoTransacao.getString("Nsu_Evento");
						  colunaCorrente = "TIPO_EVENTO";
						  String tipoEvento = resEventoTransacao.getString("TIPO_EVENTO");
						  colunaCorrente = "HORA_EVENTO";
						  // The time column is converted to the domain Hora type by
						  // ConversorTiposBanco.transformaHora.
						  Hora hora = 
							  ConversorTiposBanco.transformaHora(
									  resEventoTransacao.getTime("HORA_EVENTO"));
	
						  if (tipoEvento.equalsIgnoreCase("I")) {
							  // For delivery-information events the address is built by
							  // InstanciadorClienteVenda from the columns of this same row.
							  Endereco end = InstanciadorClienteVenda.
							  										getMyInstance().
							  										criaEndClienteVenda(resEventoTransacao);
							  InformacoesEntrega infoEntrega = new InformacoesEntrega(nsu,hora,end);
							  
							  colunaCorrente = "NOME_RECEBEDOR";
							  infoEntrega.setNomeRecebedor(
									  resEventoTransacao.getString("NOME_RECEBEDOR"));
							  colunaCorrente = "REFERENCIA";
							  infoEntrega.setReferencia(
									  resEventoTransacao.getString("REFERENCIA"));
	
							  eventoTransacao = infoEntrega;
							  
							  if (eventoTransacao != null) {
								  conjEventoTransacao.inclui(eventoTransacao);
							  }
							  
						  } else if (tipoEvento.equalsIgnoreCase("O")) {
							  // Observation events carry only the free text of OBSERVACOES besides
							  // NSU and time.
							  colunaCorrente = "OBSERVACOES";
							  String obs = 
								  resEventoTransacao.getString("OBSERVACOES");
							  ObservacoesTransacao obsTrans = 
								  new ObservacoesTransacao(nsu,hora,obs);
							  
							  eventoTransacao = obsTrans;
							  
							  if (eventoTransacao != null) {
								  conjEventoTransacao.inclui(eventoTransacao);
							  }
							  
						  }else if (tipoEvento.equalsIgnoreCase("C")) {
							  
							  // An item-query event records the product code read from
							  // CHAVE_PRODUTO.
							  CodGeral codGeral = new CodGeral(
							    		resEventoTransacao.getString("CHAVE_PRODUTO"));

						   	ConsultaItem constItem = new ConsultaItem(nsu,hora,codGeral);
						   	
						   	eventoTransacao = constItem;
						   	if (eventoTransacao != null) {
						   		conjEventoTransacao.inclui(eventoTransacao);	
						   	}
						   	
						   }else if (tipoEvento.equalsIgnoreCase("N")) {
							  
							  // Unregistered items are built by criaItemNaoCadastrado from the
							  // current row.
							  ItemNaoCadastrado itemNaoCadastrado = 
								  criaItemNaoCadastrado(resEventoTransacao);

						   	if (itemNaoCadastrado != null) {
						   		conjEventoTransacao.inclui(itemNaoCadastrado);
						   	}
						   	
						   }else if (tipoEvento.equalsIgnoreCase("R") || 
								   tipoEvento.equalsIgnoreCase("E")) {
	
							  // Registered items: for aggregate or basket products the builder
							  // advances this same result set over the component rows, so the loop
							  // resumes after them and those rows are never handled as events of
							  // their own; a null result, returned when FONTE_QUANTIDADE is null,
							  // is skipped.
							  ItemRegistradoExtensivel itemRegistrado = 
								  criaItemRegistrado(resEventoTransacao,chave);
							  
							  if (itemRegistrado != null) {
								  conjEventoTransacao.inclui(itemRegistrado);
							  }
						  }
	
					  }

					  // criação e inclusão dos itensPagamento
					 ConjuntoEventoTransacao itensPagamento = 
						  this.criaConjItensPagamento(con,chave);
						
						Enumeration enumeration = itensPagamento.elementos();
						while (enumeration.hasMoreElements()){
							EventoTransacao evento = (EventoTransacao)enumeration.nextElement();
							conjEventoTransacao.inclui(evento);
						}

					 // These two hold the values of the most recent cancelled-item row while the
					 // loop runs.
					 String nsu = "";
					 Hora hora = null;
					 psItensCancelados = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_ITEM_CANCELADO"));
					  psItensCancelados = PreeencheValoresChaveTransacaoWrapper
													.getMyInstance().setaValoresChave(psItensCancelados,chave,1);
					  resItensCancelados = psItensCancelados.executeQuery();
					  while(resItensCancelados.next()){
							   	
							   	// Cancelled-item columns are read by position: 6 the event NSU, 7
							   	// the NSU of the cancelled item, 8 the time, so the select list of
							   	// BUSCA_ITEM_CANCELADO must keep that order.
							   	nsu = resItensCancelados.getString(6);
							   	String nsuItemCanc = resItensCancelados.getString(7);
							   	hora = ConversorTiposBanco.
									transformaHora(
									resItensCancelados.getTime(8));
	
							   	ItemCancelado ic = new ItemCancelado(nsu, hora,nsuItemCanc);
							   	conjEventoTransacao.inclui(ic);
						   			
						   
					  }
					  // Complementary warranties for the transaction, still separate from the
					  // events gathered so far.
					  ConjuntoEventoTransacao itensGarantia = 
						  this.criaConjItensGarantiaCompl(con,chave);
					  if (itensGarantia == null){
						  itensGarantia = new ConjuntoEventoTransacao();
					  }
					   // Financial products are added into the same set as the warranties, so both
					   // pass through the merge below.
					   this.incluiProdutoFinanceiroConjItensGarantiaCompl(itensGarantia,con,chave);
						Enumeration enumGarantia = itensGarantia.elementos();
						
						while (enumGarantia.hasMoreElements()){
							
							EventoTransacao evento = (EventoTransacao)enumGarantia.nextElement();
							
							// When an event with the warranty's key is already in the set, the
							// warranty is folded into that item; otherwise the warranty becomes an
							// event of its own.
							if (conjEventoTransacao.consulta(evento.getChave())){
								
								//Usuário comprou uma garantia. Tem que atualizar os dados do item
								EventoTransacao eventoItem = conjEventoTransacao.busca(evento.getChave());
								
								if (eventoItem != null){
									
									if (eventoItem instanceof ItemRegistradoExtensivel){
										
										ItemRegistradoExtensivel eventoItemRegistrado = (ItemRegistradoExtensivel)eventoItem;
										
										eventoItemRegistrado.getItem().getProduto();
										
										// Only registered items holding a future-delivery order
										// item are updated; for any other kind of item with the
										// same key nothing changes and the warranty is not added.
										if (eventoItemRegistrado.getItem() != null && 
												eventoItemRegistrado.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel){
											ItemPedidoTransacaoEntregaFuturaExtensivel item = (ItemPedidoTransacaoEntregaFuturaExtensivel)eventoItemRegistrado.getItem();
										
												if (evento instanceof ItemGarantiaComplementarExtensivel){
													
													// The warranty quantity, an int, becomes the item
													// quantity, for example 2 becomes CSIBigDecimal "2".
													CSIBigDecimal quantidade = new CSIBigDecimal(Integer.toString(((ItemGarantiaComplementarExtensivel)evento).getQuantidade()));
													if (((ItemGarantiaComplementarExtensivel)evento).getTipoGarantia() != null){
														// The warranty type must be numeric text, for
														// example "3" sets type 3.
														int tipo = Integer.parseInt(((ItemGarantiaComplementarExtensivel)evento).getTipoGarantia());
														item.setTipoGarantiaComplementar(tipo);
													}
													int tempo = ((ItemGarantiaComplementarExtensivel)evento).getTempoGarantia();
													CSIBigDecimal valorGarantia = ((ItemGarantiaComplementarExtensivel)evento).getValorGarantia();
													String descricaoGarantia = ((ItemGarantiaComplementarExtensivel)evento).getDescricao();
													
													item.setQuantidade(quantidade);
													item.setTempoValidadeGarantiaComplementar(tempo);
													item.setValorGarantiaComplementar(valorGarantia);
													item.setDescricaoGarantiaComplementar(descricaoGarantia);
												}
							
												//Atualizar o eventoItemRegistrado
												eventoItemRegistrado.setItem(item);
												// The old entry is removed before the updated item
												// is included again under the same key.
												conjEventoTransacao.deleta(evento.getChave());
												conjEventoTransacao.inclui(eventoItemRegistrado);
										}
										
									}
								}
							}else{
								// A warranty or financial product with no matching event is
								// included as a separate event.
								conjEventoTransacao.inclui(evento);
							}
						}
			  }catch(SQLException sqle){
				   // The database error message names the last column set in colunaCorrente.
				   throw new ExcecaoErroCAD(new ExcecaoLocal("","",
						   	"COLUNA CORRENTE = " + colunaCorrente,sqle));
			  }catch(ExcecaoLocal e){
				 // Exceptions of type ExcecaoLocal raised while building the events are passed on
				 // inside ExcecaoErroCAD.
				 throw new ExcecaoErroCAD(e);
			  }finally{ 
				  //fecha todos os pstmt/rs
				  closeResultSet(resEventoTransacao);
				  // Each helper ignores a null argument and any error on close, so closing
				  // everything here is harmless whichever step failed.
				  closeResultSet(resItensCancelados );
				  closeStatement(psItensCancelados) ;
				  closeStatement(pstmtEventotransacao);
				  
			  }

			  return conjEventoTransacao;
		  }

		  /**
		   * Builds one ItemPagamentoExtensivel per row of BUSCA_ITEM_PAGAMENTO, with a cash
		   * (AVISTA) or deferred (APRAZO) receipt whose details come from the Recebto_Ctf,
		   * Recbto_Generico and Recebto_Cheque tables. Optional manual-event, flagged-card and
		   * authorizer fields are set only when they hold text. Every failure is rethrown as
		   * ExcecaoErroCAD.
		   */
		  public ConjuntoEventoTransacao criaConjItensPagamento(Connection con, ChaveTransacao chave) 
		  		  throws ExcecaoErroCAD,ExcecaoDadoInvalido {
			
			  String colunaCorrente = "";
			  ConjuntoEventoTransacao itensPagamento = new ConjuntoEventoTransacao();
			  PreparedStatement pstmtRecebimento = null
			  				   ,pstmtItemPagamento = null;
			  ResultSet resRecebimento = null
			  			,resItemPagamento = null;
			  String COD_TIPO_RECEBIMENTO = "COD_TIPO_RECEBIMENTO",
			  						VALOR_DESCONTO = "VALOR_DESCONTO",
			  						VALOR_ENCARGO = "VALOR_ENCARGO",
										  VALOR_BRUTO = "VALOR_BRUTO",
			  						VAL_BRUTO_MOED_UTIL = "VAL_BRUTO_MOED_UTIL",
										  COD_PLANO_UTILIZADO = "COD_PLANO_UTILIZADO",
										  CODIGO_ENTIDADE = "CODIGO_ENTIDADE",
										  COD_MOEDA = "COD_MOEDA",
										  VAL_CONV_MOEDA = "VAL_CONV_MOEDA",
										  COD_STATUS_REC = "COD_STATUS_REC",
										  DESC_STATUS_REC = "DESC_STATUS_REC",
										  COD_FORMA = "COD_FORMA",
										  ID_FORMA = "ID_FORMA",
										  TIPO_FORMA = "TIPO_FORMA",
										  NSU_ITEM = "NSU_ITEM"
										,DATA_HORA_ITEM = "DATA_HORA_ITEM"
										,TIPO_RECEBIMENTO = "TIPO_RECEBIMENTO"
										,VALOR_ENCARGO_FINANC = "VALOR_ENCARGO_FINANC"
										,COD_EVENTO_MANUAL = "COD_EVENTO_MANUAL"
										,IND_CART_BANDEIRADO = "IND_CART_BANDEIRADO"
										,CODIGO_AUTORIZADOR = "CODIGO_AUTORIZADOR"
										,NOME_AUTORIZADOR = "NOME_AUTORIZADOR";
			  
			  try{
				  	pstmtItemPagamento = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_ITEM_PAGAMENTO"));
				  	pstmtItemPagamento = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtItemPagamento, chave, 1);
				  	resItemPagamento = pstmtItemPagamento.executeQuery();
				  	while (resItemPagamento.next()) {
				  		ItemPagamentoExtensivel item = null;
				  		// Both NSUs are taken as text; nsuItem identifies the payment item and is
				  		// bound at position 5 of each receipt lookup.
				  		String nsu = resItemPagamento.getString("NSU");
				  		String nsuItem = resItemPagamento.getString(NSU_ITEM);
				  		Hora horaItem = ConversorTiposBanco.transformaHora(resItemPagamento.getTime(DATA_HORA_ITEM));
				  		int cod_tipo_recebimento = resItemPagamento.getInt(COD_TIPO_RECEBIMENTO);
				  		// Discount, charge, gross value, gross value in the used currency and
				  		// conversion rate are parsed without a null test, so payment rows need all
				  		// of them.
				  		CSIBigDecimal valor_desconto = new CSIBigDecimal(resItemPagamento.getString(VALOR_DESCONTO));
				  		CSIBigDecimal valor_encargo = new CSIBigDecimal(resItemPagamento.getString(VALOR_ENCARGO));
				  		CSIBigDecimal valor_bruto = new CSIBigDecimal(resItemPagamento.getString(VALOR_BRUTO));
				  		CSIBigDecimal val_bruto_moed_util = new CSIBigDecimal(resItemPagamento.getString(VAL_BRUTO_MOED_UTIL));
				  		// The financing charge is optional and is applied only to deferred
				  		// receipts.
				  		CSIBigDecimal val_encargo_finac = null;
				  		String valor_encargo_finan = resItemPagamento.getString(VALOR_ENCARGO_FINANC);
				  		if (valor_encargo_finan != null){
				  			val_encargo_finac = new CSIBigDecimal(valor_encargo_finan);
				  		}
				  		int cod_plano_utilizado = resItemPagamento.getInt(COD_PLANO_UTILIZADO);
				  		int cod_entidade_pagamento = resItemPagamento.getInt(CODIGO_ENTIDADE);
				  		String cod_moeda = resItemPagamento.getString(COD_MOEDA);
				  		CSIBigDecimal val_conv_moeda = new CSIBigDecimal(resItemPagamento.getString(VAL_CONV_MOEDA));
				  		String cod_status_rec = resItemPagamento.getString(COD_STATUS_REC);
				  		// Status defaults: a null code becomes "1" and a present one is trimmed,
				  		// so "2 " becomes "2"; a null description becomes "Processado.".
				  		if (cod_status_rec != null){
				  			cod_status_rec = cod_status_rec.trim();
				  		}
				  		else {
				  			cod_status_rec = "1";
				  		}
				  		String desc_status_rec = resItemPagamento.getString(DESC_STATUS_REC);
				  		if (desc_status_rec == null){
				  			desc_status_rec = "Processado.";
				  		}
				  		int cod_forma = resItemPagamento.getInt(COD_FORMA);
				  		String id_forma = resItemPagamento.getString(ID_FORMA);
				  		int tipo_forma = resItemPagamento.getInt(TIPO_FORMA);
				  		String codigoEventoManual = resItemPagamento.getString(COD_EVENTO_MANUAL);
				  		String indCartaoBandeirado = resItemPagamento.getString(IND_CART_BANDEIRADO);
				  		String codigoAutorizador = resItemPagamento.getString(CODIGO_AUTORIZADOR);
				  		String nomeAutorizador = resItemPagamento.getString(NOME_AUTORIZADOR);
				  		
				  		String tipoRecebimento = resItemPagamento.getString(TIPO_RECEBIMENTO);
						if ("AVISTA".equalsIgnoreCase(tipoRecebimento)){
							// bora buscar nas tabelas dos recebimentos...
							String nomeTabela[] = {"Recebto_Ctf","Recbto_Generico","Recebto_Cheque"};
							DadosRecebimento dadosRecebimento = null;
							for (int i = 0; i < nomeTabela.length; i++) {
								String[] tabelaAtual  = {nomeTabela[i]};
								
								// The BUSCA_RECEBIMENTOS template is filled with the current table
								// name for the "%" marker, then bound with the key and the item
								// NSU.
								String template = GerenciadorTemplateStatement.preencheTemplate("BUSCA_RECEBIMENTOS","%", tabelaAtual);
								pstmtRecebimento = con.prepareStatement(template);
								pstmtRecebimento = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtRecebimento, chave, 1);
								pstmtRecebimento.setString(5, nsuItem);
								resRecebimento = pstmtRecebimento.executeQuery();
								// For cash receipts only the first row of each table is used, and
								// a later table replaces an earlier result: with rows in both
								// Recebto_Ctf and Recebto_Cheque, the cheque receipt is kept.
								if (resRecebimento.next()) {
									if (i == 0) {
										// recebimento do tipo TEF
										dadosRecebimento = criaRecebimentoTEF(con, resRecebimento, chave);
									} else if (i == 1) {
										// recebimento do tipo generico
										dadosRecebimento = criaRecebimentoGenerico(con, resRecebimento, chave);
									} else {
										// recebimento do tipo cheque
										dadosRecebimento = criaRecebimentoCheque(con, resRecebimento, chave);
									}
								}
								
								// Closed after each table so the next pass starts with fresh
								// objects; the finally block closes the last ones again, which
								// JDBC treats as a no-op on closed objects.
								try {
									closeResultSet(resRecebimento);
									closeStatement(pstmtRecebimento);
								}  catch(Exception e) {
									//apenas engole a exceção, não acontece nada demais...
								}
							}
							// The cash receipt combines plan, currency with its conversion rate,
							// status constant, amounts and payment form; the receipt details are
							// attached only when a table returned a row.
							RecebimentoAVista recebimentoAVista =
									new RecebimentoAVista(cod_plano_utilizado,
									new MoedaTransacao(cod_moeda, val_conv_moeda),
									new Constante(cod_status_rec, desc_status_rec),
									valor_bruto,valor_encargo,valor_desconto,
									val_bruto_moed_util,
									new ChaveInteira(cod_forma),
									id_forma,tipo_forma);
							recebimentoAVista.setPlanoUtilizado(cod_plano_utilizado);
							if (dadosRecebimento != null) recebimentoAVista.setRecebimento(dadosRecebimento);
							item = new ItemPagamentoExtensivel(nsuItem, horaItem, recebimentoAVista);
							
						} else if ("APRAZO".equalsIgnoreCase(tipoRecebimento)) {
							// Same values as the cash receipt, plus the financing charge, which
							// stays null when its column is null.
							RecebimentoAPrazo recebimentoAPrazo =
									new RecebimentoAPrazo(cod_plano_utilizado,
									new MoedaTransacao(cod_moeda, val_conv_moeda),
									new Constante(cod_status_rec, desc_status_rec),
									valor_bruto,valor_encargo,valor_desconto,
									val_bruto_moed_util,
									new ChaveInteira(cod_forma),
									id_forma,tipo_forma);
							recebimentoAPrazo.setPlanoUtilizado(cod_plano_utilizado);
							recebimentoAPrazo.setEncargoFinanciamento(val_encargo_finac);
							// pegar os dados dos recebimentos... lá nas tabelas recebto tudo...
							String nomeTabela[] = {"Recebto_Ctf","Recbto_Generico","Recebto_Cheque"};
							DadosRecebimento dadosRecebimento = null;
							boolean controle = true;
							for (int i = 0; i < nomeTabela.length; i++) {
								String[] tabelaAtual  = {nomeTabela[i]};
								String template = GerenciadorTemplateStatement.preencheTemplate("BUSCA_RECEBIMENTOS","%", tabelaAtual);
								pstmtRecebimento = con.prepareStatement(template);
								pstmtRecebimento = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtRecebimento, chave, 1);
								pstmtRecebimento.setString(5, nsuItem);
								resRecebimento = pstmtRecebimento.executeQuery();
								// Deferred receipts keep every row of every table: two cheque rows
								// and one TEF row give three receipts in the list.
								while (resRecebimento.next()) {
									if (i == 0) {
										// recebimento do tipo TEF
										dadosRecebimento = criaRecebimentoTEF(con, resRecebimento, chave);
									} else if (i == 1) {
										// recebimento do tipo generico
										dadosRecebimento = criaRecebimentoGenerico(con, resRecebimento, chave);
									} else {
										// recebimento do tipo cheque
										dadosRecebimento = criaRecebimentoCheque(con, resRecebimento, chave);
									}
									if (dadosRecebimento != null) {
										recebimentoAPrazo.incluiRecebimentos(dadosRecebimento);
									}
								}
								closeResultSet(resRecebimento);
								closeStatement(pstmtRecebimento);
							}
							item = new ItemPagamentoExtensivel(nsuItem, horaItem, recebimentoAPrazo);
							
						}
						// Each optional field is set only when the column holds non-empty text, so
						// null and "" both leave the item's own default.
						if (codigoEventoManual != null && !codigoEventoManual.equals("")){
							item.setCodigoEventoManual(codigoEventoManual);
						}
						if (indCartaoBandeirado != null && !indCartaoBandeirado.equals("")){
							item.setIndCartaoBandeirado(indCartaoBandeirado);
						}
						if (nomeAutorizador != null && !nomeAutorizador.equals("")){
							item.setNomeAutorizador(nomeAutorizador);
						}
						if (codigoAutorizador != null && !codigoAutorizador.equals("")){
							item.setChapaAutorizador(codigoAutorizador);
						}
				  		// Each built item is added to the set; a repeated key is reported through
				  		// the ExcecaoObjetoJaExistente catch.
				  		itensPagamento.inclui(item);
				  	}
			  } catch (SQLException sqle){
				   	throw new ExcecaoErroCAD(
						   new ExcecaoLocal("erro na criacao do produto",sqle));

			  } catch (ExcecaoStringInvalido esi) {
			  		throw new ExcecaoErroCAD(
				     new ExcecaoLocal("erro na criacao da tabela produto_transacao",esi));
			  } catch (ExcecaoMoedaInvalida emi) {
				  	throw new ExcecaoErroCAD(
					   new ExcecaoLocal("erro na criacao da Moeda",emi));
			  } catch (ExcecaoTiposStatusRecebimentoInvalido etsri) {
			  		throw new ExcecaoErroCAD(
				     new ExcecaoLocal("erro criando status do recebimento",etsri));
			  } catch (ExcecaoValorInvalido evi) {
			  		throw new ExcecaoErroCAD(
				     new ExcecaoLocal("erro criando recebimento",evi));
			  } catch (ExcecaoObjetoJaExistente eoje) {
			  		throw new ExcecaoErroCAD(
				     new ExcecaoLocal("no conjunto de recebimentos(itensPagamento)",eoje));
			  } catch (ExcecaoInclusaoInvalida eii) {
			  		throw new ExcecaoErroCAD(
				     new ExcecaoLocal("erro incluindo os recebimentos",eii));
			  } catch (Exception e) {
			  		throw new ExcecaoErroCAD(
				     new ExcecaoLocal("Erro criando os itensPagamentos ",e));
			}finally{
				// Closes both result sets and statements whether the loop ended or failed.
				closeResultSet(resItemPagamento);
				closeResultSet(resRecebimento);
				closeStatement(pstmtItemPagamento);
				closeStatement(pstmtRecebimento);
			}
			  return itensPagamento;
		}	

    // -------------------------------------------------------- Public Methods

    public ConjuntoEventoTransacao criaConjItensGarantiaCompl(Connection con, ChaveTransacao chave) throws ExcecaoErroCAD, ExcecaoDadoInvalido
    {
    	// Builds one complementary warranty per row of BUSCA_ITEM_GARANTIA_COMPL with fixed
    	// placeholders for time, vendor, delivery form and the third constructor argument, then
    	// adds customer name, document, address, phone and authorization data; failures in
    	// document, phone and authorization setters are logged through CSIDebug and do not stop
    	// the row.
    	String colunaCorrente = "";
		ConjuntoEventoTransacao itensGarantia = new ConjuntoEventoTransacao();
		PreparedStatement pstmtItemGarantia = null;
		ResultSet resItemGarantia = null;
		String NSU_EVENTO = "NSU_EVENTO";
		String GAR_COMPL_NSU_PRODUTO = "GAR_COMPL_NSU_PRODUTO";
		String GAR_COMPL_COD_GERAL = "GAR_COMPL_COD_GERAL";
		String GAR_COMPL_VALOR_GARANTIA = "GAR_COMPL_VALOR_GARANTIA";
		String GAR_COMPL_DESCRICAO = "GAR_COMPL_DESCRICAO";
		String GAR_COMPL_TEMPO_GARANTIA = "GAR_COMPL_TEMPO_GARANTIA";
		String GAR_COMPL_QTDE = "GAR_COMPL_QTDE";
		String NOME_CLIENTE = "NOME_CLIENTE";
		String CNPJ_CPF = "CNPJ_CPF";
		String ENDERECO = "ENDERECO";
		String BAIRRO = "BAIRRO";
		String CIDADE = "CIDADE";
		String SIGLA_UF = "SIGLA_UF";
		String FONE = "FONE";
		String GAR_COMPL_TIPO = "GAR_COMPL_TIPO";
		String GAR_COMPL_NUMERO_BILHETE = "NUMERO_BILHETE";
		String GAR_COMPL_NUMERO_CERTIFICADO = "NUMERO_CERTIFICADO";
		String GAR_COMPL_NSU_AUTORIZADOR = "NSU_AUTORIZADOR";
		String GAR_COMPL_DATA_AUTORIZACAO = "DATA_AUTORIZACAO";
		String GAR_COMPL_CANAL = "CANAL";

		try
		{
			pstmtItemGarantia = con.prepareStatement((GerenciadorTemplateStatement.getTemplate("BUSCA_ITEM_GARANTIA_COMPL")));
			pstmtItemGarantia = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtItemGarantia, chave, 1);
			resItemGarantia = pstmtItemGarantia.executeQuery();

			while(resItemGarantia.next())
			{
				ItemGarantiaComplementarExtensivel item = null;
				// These values are not read from the row: a new Hora, an empty vendor key and
				// delivery form "RL" go into every warranty.
				Hora hora = new Hora();
				Chave chaveVendedor = new ChaveString("");
				String formaEntrega = "RL";


				// Recuperando os dados no RS.
				String nsuEvento = resItemGarantia.getString(NSU_EVENTO);
				String nsuItemGarantia = resItemGarantia.getString(GAR_COMPL_NSU_PRODUTO);
				CodGeral codGeral = new CodGeral(resItemGarantia.getString(GAR_COMPL_COD_GERAL));
				// The warranty value is parsed without a null test, so each row needs it.
				CSIBigDecimal valorGarantia = new CSIBigDecimal(resItemGarantia.getString(GAR_COMPL_VALOR_GARANTIA));
				String descricaoGarantia = resItemGarantia.getString(GAR_COMPL_DESCRICAO);
				int tempoGarantia = resItemGarantia.getInt(GAR_COMPL_TEMPO_GARANTIA);
				int quantidade =resItemGarantia.getInt(GAR_COMPL_QTDE);
				String nome_cliente = resItemGarantia.getString(NOME_CLIENTE);
				String cnpj_cpf = resItemGarantia.getString(CNPJ_CPF);
				String endereco = resItemGarantia.getString(ENDERECO);
				String bairro = resItemGarantia.getString(BAIRRO);
				String cidade = resItemGarantia.getString(CIDADE);
				String sigla_uf = resItemGarantia.getString(SIGLA_UF);
				String fone = resItemGarantia.getString(FONE);
				String tipo = resItemGarantia.getString(GAR_COMPL_TIPO);
				String numeroBilhete = resItemGarantia.getString(GAR_COMPL_NUMERO_BILHETE);
				String numeroCertificado = resItemGarantia.getString(GAR_COMPL_NUMERO_CERTIFICADO);
				String nsuAutorizador = resItemGarantia.getString(GAR_COMPL_NSU_AUTORIZADOR);
				String dataAutorizacao = resItemGarantia.getString(GAR_COMPL_DATA_AUTORIZACAO);
				// The constructor below also receives resItemGarantia.getFetchSize(), the JDBC
				// fetch-size setting of this result set rather than a value from the row.
				String canal = resItemGarantia.getString(GAR_COMPL_CANAL);


				//cria novo item de garantia complementar
				item = new ItemGarantiaComplementarExtensivel(
											nsuEvento,
											hora,
											"0",
											formaEntrega,
											chaveVendedor,
											nsuItemGarantia,
											codGeral,
											valorGarantia,
											resItemGarantia.getFetchSize(),
											descricaoGarantia,
											tempoGarantia,
											quantidade,
											tipo);

				// seta os dados do cliente
				if((nome_cliente != null) && (!nome_cliente.equals("")))
					item.setNomeCliente(nome_cliente);


				CodigoPessoa codigoPessoa=null;
				String codigo = "";
				String digito= "";
				try
				{
					// Document split: 11 characters give the first 9 as code and the last 2 as
					// digits, so "12345678901" becomes "123456789" and "01"; 14 or more take the
					// first 12 and the next 2; lengths 12 and 13 set no document.
					if((cnpj_cpf != null) && (! cnpj_cpf.equalsIgnoreCase("")))
					{
						if(cnpj_cpf.length() == 11)
						{
							codigo = cnpj_cpf.substring(0,9);
							digito = cnpj_cpf.substring(9,11);
							codigoPessoa = new CPF(codigo,digito);
							item.setCpfcgc(codigoPessoa);
						}
						else
							if(cnpj_cpf.length() > 13)
							{
								codigo = cnpj_cpf.substring(0,12);
								digito = cnpj_cpf.substring(12,14);
								codigoPessoa = new CPF(codigo,digito);
								item.setCpfcgc(codigoPessoa);
							}
					}
				}
				catch(Exception e)
				{
					// A rejected document is only logged, and the warranty keeps no document.
					CSIDebug.println(e);
				}




				// Numeric and text fields the row does not hold are filled with 0 and empty
				// strings.
				item.setEndereco(new Endereco(0,0,"","", endereco , bairro , cidade , sigla_uf,""));


				Telefone telef=null;
				try
				{
					// The first two characters are the area code and the rest the number:
					// "1133334444" gives "11" and "33334444"; text shorter than two characters
					// fails the substring and is only logged.
					if((fone != null) && (!fone.equalsIgnoreCase("")))
					{
						String ddd = fone.substring(0,2);
						String tel =fone;
						String telefone = tel.substring(2,tel.length());
						telef = new Telefone(ddd,telefone,"");
						item.setTelefone(telef);
					}
				}
				catch(Exception e)
				{
					CSIDebug.println(e);
				}


				// All five setters share one try, so a failure in one skips the ones after it
				// while the warranty is still included.
				try
				{
					item.setNumeroBilhete(numeroBilhete);
					item.setNumeroCertificado(numeroCertificado);
					item.setNsuAutorizacao(nsuAutorizador);
					item.setDataAutorizacao(dataAutorizacao);
					item.setCanalAutorizacao(canal);
				}
				catch(Exception e)
				{
					CSIDebug.println(e);
				}


				// finalmente inclui a garantia no conjunto para retorno
				itensGarantia.inclui(item);
			}
		}
		catch(SQLException sqle)
		{
			// Database and invalid-text errors get their own messages; a repeated warranty key is
			// reported through ExcecaoObjetoJaExistente.
			throw new ExcecaoErroCAD( new ExcecaoLocal("erro na criacao do produto", sqle));
		}
		catch(ExcecaoStringInvalido esi)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("erro na criacao da tabela produto_transacao", esi));
		}
		catch(ExcecaoObjetoJaExistente eoje)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("no conjunto de recebimentos(ItemGarantiaComplementar)",eoje));
		}
		catch(Exception e)
		{
			throw new ExcecaoErroCAD( new ExcecaoLocal("Erro criando os ItemGarantiaComplementar ",e));
		}
		finally
		{
			// Closed whether the loop completed or an exception left it.
			closeResultSet(resItemGarantia);
			closeStatement(pstmtItemGarantia);
		}

		return itensGarantia;
    }

    public void incluiProdutoFinanceiroConjItensGarantiaCompl(ConjuntoEventoTransacao itensGarantia, Connection con,
                                                              ChaveTransacao chave)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido {
        // Appends a warranty-type item for each row of BUSCA_ITEM_PRODUTO_FINANC to the set it
        // receives, using the same placeholders as the warranties plus warranty time 0, and
        // copying card, document, certificate, contract, offer and number fields from the row.
        PreparedStatement pstmtItemProdFinanc = null;
        ResultSet resItemProdFinanc = null;
        String NSU_EVENTO = "NSU_EVENTO";

        try {
            // Bound with the transaction key from position 1, like every other lookup here.
            pstmtItemProdFinanc = con.prepareStatement((GerenciadorTemplateStatement.getTemplate("BUSCA_ITEM_PRODUTO_FINANC")));
            pstmtItemProdFinanc = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtItemProdFinanc, chave, 1);
            resItemProdFinanc = pstmtItemProdFinanc.executeQuery();

            while (resItemProdFinanc.next()) {
                ItemGarantiaComplementarExtensivel item = null;
                Hora hora = new Hora();
                Chave chaveVendedor = new ChaveString("");
                String formaEntrega = "RL";

                // Recuperando os dados no RS.
                String nsuEvento = resItemProdFinanc.getString(NSU_EVENTO);
                String nsuItemGarantia = resItemProdFinanc.getString("NUM_SEQ_PRODUTO");
                String codigoProdutoFinanceiro = resItemProdFinanc.getString("CODIGO_PRODUTO_FINANCEIRO");
                CodGeral codGeral = null;
                // The product code is optional; without it the item carries a null CodGeral.
                if (codigoProdutoFinanceiro != null) {
                    codGeral = new CodGeral(codigoProdutoFinanceiro);
                }

                // The financial product value is parsed without a null test, so each row needs it.
                CSIBigDecimal valorProdFinanceiro = new CSIBigDecimal(resItemProdFinanc.getString("VALOR_PROD_FINANCEIRO"));
                String descricaoProdFinanc = resItemProdFinanc.getString("DESC_PROD_FINANCEIRO");
                resItemProdFinanc.getInt("NUM_SEQ_PROD_FINANCEIRO");
                // getInt gives 0 for SQL NULL, so a missing quantity or month count arrives as 0.
                int quantidadeProdutoFinanc = resItemProdFinanc.getInt("QTD_PROD_FINANCEIRO");
                String tipoServico = resItemProdFinanc.getString("TIPO_SERVICO");
                resItemProdFinanc.getString("STATUS_ITEM");
                resItemProdFinanc.getString("TIPO_ENTRADA");
                String codigoCartao = resItemProdFinanc.getString("CODIGO_CARTAO");
                String digitoCartao = resItemProdFinanc.getString("DIGITO_CARTAO");
                String codigoCartaoBandeirado = resItemProdFinanc.getString("COD_CARTAO_BANDEIRADO");
                String numDocumento = resItemProdFinanc.getString("NUM_DOCUMENTO");
                String ufDoc = resItemProdFinanc.getString("UF");
                String numCertificado = resItemProdFinanc.getString("NUM_CERTIFICADO");
                String numAdesao = resItemProdFinanc.getString("NUM_ADESAO");
                String numContrato = resItemProdFinanc.getString("NUM_CONTRATO");
                String nsuAutorizador = resItemProdFinanc.getString("NSU_AUTORIZADOR");
                String indicadorOferta = resItemProdFinanc.getString("INDICADOR_OFERTA");
                String numSorte = resItemProdFinanc.getString("NUMEROS_SORTE");
                String numSerie = resItemProdFinanc.getString("NUMEROS_SERIE");
                int quantidadeMeses = resItemProdFinanc.getInt("QTD_MESES");

                //cria novo item de garantia complementar
                item = new ItemGarantiaComplementarExtensivel(
                        nsuEvento,
                        hora,
                        "0",
                        formaEntrega,
                        chaveVendedor,
                        nsuItemGarantia,
                        codGeral,
                        valorProdFinanceiro,
                        resItemProdFinanc.getFetchSize(),
                        descricaoProdFinanc,
                        0,
                        quantidadeProdutoFinanc,
                        tipoServico);

                // These setters copy the column text as read, nulls included.
                item.setCodigoCartao(codigoCartao);
                item.setDigitoCartao(digitoCartao);
                item.setCodigoCartaoBandeirado(codigoCartaoBandeirado);
                item.setNumDocumento(numDocumento);
                item.setUfDocumento(ufDoc);
                item.setNumeroCertificado(numCertificado);
                item.setNumeroAdesao(numAdesao);
                item.setNumeroContrato(numContrato);
                item.setNsuAutorizacao(nsuAutorizador);
                item.setIndicadorOferta(indicadorOferta);
                item.setNumerosDaSorte(numSorte);
                item.setNumerosDeSerie(numSerie);
                // The month count is boxed into an Integer, 0 when the column is NULL.
                item.setQuantidadeMeses(new Integer(quantidadeMeses));

                // finalmente inclui a garantia no conjunto para retorno
                itensGarantia.inclui(item);
            }
        } catch (SQLException sqle) {
            // A repeated key from inclui falls to the catch for Exception and is reported as "Erro
            // criando os ItemGarantiaComplementar".
            throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao do produto", sqle));
        } catch (ExcecaoStringInvalido esi) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao da tabela produto_transacao", esi));
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Erro criando os ItemGarantiaComplementar ", e));
        } finally {
            closeResultSet(resItemProdFinanc);
            closeStatement(pstmtItemProdFinanc);
        }
    }

    // --------------------------------------------------------- Helper Methods
    protected void closeResultSet(ResultSet rs) {
        // Null is ignored and close errors are swallowed; setting rs to null changes only this
        // parameter, callers keep their own reference.
        if ( rs != null ) {
            try {
                rs.close();
                rs = null;
            } catch (Exception e) {
            }
        }
    }

    protected void closeStatement(Statement stmt) {
        // Accepts any Statement, so prepared statements go through it too; null and close errors
        // are handled as in closeResultSet.
        if ( stmt != null ) {
            try {
                stmt.close();
                stmt = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds an unregistered item from the current event row: an optional ICMS or ISS taxation, a
     * merchandise category with its margin and taxation, then quantity, price, points, taxed value
     * and the item's status, commission and vendor. Errors name the column being read.
     */
    private ItemNaoCadastrado criaItemNaoCadastrado(ResultSet resEventoTransacao) throws SQLException, ExcecaoErroCAD {
        ItemNaoCadastrado itemNaoCadastrado = null;
        String NSU_EVENTO = "NSU_EVENTO";
        String CODIGO_ITEM = "CODIGO_ITEM";
        String PRECO_PRATICADO = "PRECO_PRATICADO";
        String QUANTIDADE = "QUANTIDADE";
        String ENTRADA_IMPRESSORA = "ENTRADA_IMPRESSORA";
        String COD_MERCADOLOGICO = "INC_COD_MERCADOLOGICO";
        String DESC_COMPLETA_MERC = "DESC_COMPLETA_MERC";
        String NIVEL = "NIVEL";
        String MARGEM_TEORICA = "INC_MARGEM_TEORICA";
        String TIPO_TRIBUTACAO = "TIPO_TRIBUTACAO";
        String LOCAL_FISCAL = "LOCAL_FISCAL";
        String PERCENTUAL = "PERCENTUAL";
        String NATUREZA = "NATUREZA";
        MercadologicoTransacao mercadologico = null;
        TributacaoTransacao tributacaoTransacao = null;
        String colunaCorrente = "";
        try {
            String tipo_tributacao = "";

            colunaCorrente = TIPO_TRIBUTACAO;
            tipo_tributacao = resEventoTransacao.getString(TIPO_TRIBUTACAO);
            // A null tax type, or any value other than ICMS or ISS, leaves the category without
            // taxation.
            if (tipo_tributacao == null) {
                tributacaoTransacao = null;
            } else if(tipo_tributacao.equalsIgnoreCase("ICMS")) {
                //criando uma tribuatacao por item de venda
                TributacaoICMSTransacao icms;
                // ICMS taxation takes the fiscal location, operation nature and percentage from
                // the row.
                icms = new TributacaoICMSTransacao();
                colunaCorrente = LOCAL_FISCAL;
                icms.setLocalFiscal(resEventoTransacao.getString(LOCAL_FISCAL));
                colunaCorrente = NATUREZA;
                icms.setNaturezaOperacao(resEventoTransacao.getString(NATUREZA));
                colunaCorrente = PERCENTUAL;
                icms.setPercentual(new CSIBigDecimal(resEventoTransacao.getString(PERCENTUAL)));
                tributacaoTransacao = (TributacaoTransacao)icms;

            } else if(tipo_tributacao.equalsIgnoreCase("ISS")) {
                TributacaoISSTransacao iss;
                // ISS taxation takes only fiscal location and percentage; the nature column is not
                // read for it.
                iss = new TributacaoISSTransacao();
                colunaCorrente = LOCAL_FISCAL;
                iss.setLocalFiscal(resEventoTransacao.getString(LOCAL_FISCAL));
                colunaCorrente = PERCENTUAL;
                iss.setPercentual(new CSIBigDecimal(resEventoTransacao.getString(PERCENTUAL)));
                tributacaoTransacao = (TributacaoTransacao)iss;
            }
            //criando o item mercadologico do item
            colunaCorrente = DESC_COMPLETA_MERC;
            String nomeMercadologico = resEventoTransacao.getString(DESC_COMPLETA_MERC);
            colunaCorrente = COD_MERCADOLOGICO;
            String codMercadologico = resEventoTransacao.getString(COD_MERCADOLOGICO);
            colunaCorrente = NIVEL;
            // The category key is the NIVEL text wrapped in a ChaveString.
            Chave chaveMercadologico = new ChaveString(resEventoTransacao.getString(NIVEL));
            mercadologico = new MercadologicoTransacao(nomeMercadologico, codMercadologico, chaveMercadologico);
            // The margin is parsed without a null test, so unregistered items need
            // INC_MARGEM_TEORICA.
            mercadologico.setMargemTeorica(new CSIBigDecimal(resEventoTransacao.getString(MARGEM_TEORICA)));
            mercadologico.setTributacaoTransacao(tributacaoTransacao);

            //criando o item nao cadastrado
            colunaCorrente = QUANTIDADE;
            CSIBigDecimal quant = new CSIBigDecimal(resEventoTransacao.getString(QUANTIDADE));
            colunaCorrente = PRECO_PRATICADO;
            CSIBigDecimal prUnitario = new CSIBigDecimal(resEventoTransacao.getString(PRECO_PRATICADO));
            colunaCorrente = "Nsu_Evento";
            String nsu = resEventoTransacao.getString("Nsu_Evento");
            Hora hora = ConversorTiposBanco.transformaHora(resEventoTransacao.getTime("HORA_EVENTO"));
            colunaCorrente = "FORMA_LEITURA";
            String formaLeitura = resEventoTransacao.getString("FORMA_LEITURA");
            colunaCorrente = "FONTE_QUANTIDADE";
            String fonte = resEventoTransacao.getString("FONTE_QUANTIDADE");
            colunaCorrente = "TOTAL_PONTOS_ITEM";
            // Points and taxed value are parsed directly here, whereas registered items default
            // them to zero when null.
            CSIBigDecimal pontos = new CSIBigDecimal(resEventoTransacao.getString("TOTAL_PONTOS_ITEM"));
            colunaCorrente = "VALOR_TRIBUTADO";
            CSIBigDecimal valTributado = new CSIBigDecimal(resEventoTransacao.getString("VALOR_TRIBUTADO"));
            colunaCorrente = CODIGO_ITEM;
            String codProduto = resEventoTransacao.getString(CODIGO_ITEM);
            // Constructor order is NSU, time, reading form, quantity source, points, taxed value,
            // code, category, quantity, unit price.
            itemNaoCadastrado = new ItemNaoCadastrado(
                    (String)        nsu             ,
                    (Hora)          hora            ,
                    (String)        formaLeitura    ,
                    (String)        fonte           ,
                    (CSIBigDecimal) pontos          ,
                    (CSIBigDecimal) valTributado    ,
                    (String)        codProduto      ,
                    (MercadologicoTransacao) mercadologico,
                    (CSIBigDecimal) quant ,
                    (CSIBigDecimal) prUnitario);

            colunaCorrente = CODIGO_ITEM;
            // CODIGO_ITEM also went to the constructor; this setter stores the same text again.
            itemNaoCadastrado.setCodigoItem(resEventoTransacao.getString(CODIGO_ITEM));
            colunaCorrente = ENTRADA_IMPRESSORA;
            itemNaoCadastrado.setEntrada(resEventoTransacao.getString(ENTRADA_IMPRESSORA));
            colunaCorrente = "FORMA_ENTREGA";
            itemNaoCadastrado.setFormaEntrega(resEventoTransacao.getString("FORMA_ENTREGA"));
            colunaCorrente = "STATUS";
            itemNaoCadastrado.setStatus(resEventoTransacao.getString("STATUS"));
            colunaCorrente = "VALOR_COMISSAO";
            // Commission is parsed without a null test, unlike registered items which skip null or
            // empty commissions.
            itemNaoCadastrado.setValorComissao(new CSIBigDecimal( resEventoTransacao.getString("VALOR_COMISSAO") ));
            colunaCorrente = "COD_VENDEDOR";
           	itemNaoCadastrado.setVendedor(new ChaveString( resEventoTransacao.getString("COD_VENDEDOR") ));
            return itemNaoCadastrado;

        } catch (SQLException sqle) {
            // Database errors report the column last recorded in colunaCorrente.
            throw new ExcecaoErroCAD(new ExcecaoLocal("",
                                                      "","COLUNA CORRENTE = "+colunaCorrente,sqle));
        }catch(ExcecaoLocal e){
            throw new ExcecaoErroCAD(e);
        }
    }

   // Reads a transaction event row and builds the registered item, with its product, sale item or
   // delivery form, and its tax and commission values.
   private ItemRegistradoExtensivel criaItemRegistrado(ResultSet resEventoTransacao, ChaveTransacao chave)
         throws SQLException, ExcecaoErroCAD
   {
      String CODIGO_EMPRESA = "CODIGO_EMPRESA";
      String NUMERO_LOJA = "NUMERO_LOJA";
      String COD_COMPONENTE = "COD_COMPONENTE";
      String DATA_TRANSACAO = "DATA_TRANSACAO";
      String NSU = "NSU";

      String NSU_EVENTO = "NSU_EVENTO";
      String PERC_IMP_IMPRESSORA = "PERC_IMP_IMPRESSORA";
      String IND_REESCRITA_PRECO = "IND_REESCRITA_PRECO";
      String TIPO_ITEM_TRANS = "TIPO_ITEM_TRANS";
      String QTD_ITEM = "QTD_ITEM";
      String DESC_ITEM = "DESC_ITEM";
      String PRECO_PRAT_ITEM = "PRECO_PRAT_ITEM";
      String VAL_TOT_ITEM = "VAL_TOT_ITEM";
      String IND_DESCONTO = "IND_DESCONTO";
      String NUM_SERIAL = "NUM_SERIAL";
      String NUM_PEDIDO = "NUM_PEDIDO";
      String NUM_SEQUENCIAL = "NUM_SEQUENCIAL";
      String TIPO_FORMA_ENTREGA = "TIPO_FORMA_ENTREGA";
      String COD_FORMA = "COD_FORMA";
      String DEPOSITO_FORMA = "DEPOSITO_FORMA";
      String COD_LOJA_RETIRADA = "COD_LOJA_RETIRADA";
      String DATA_RETIRADA_LOJA = "DATA_RETIRADA_LOJA";
      String NUM_DEPOSITO = "NUM_DEPOSITO";
      String DATA_ENTREGA = "DATA_ENTREGA";

      String TIPO_PRODUTO = "TIPO_PRODUTO";

      String TIPO_DESCONTO = "TIPO_DESCONTO";
      String FLAG_DESCONTO_AUTOMATICO = "FLAG_DESCONTO_AUTOMATICO";
      String VALOR_DESCONTO_PRODUTO = "VALOR_DESCONTO_PRODUTO";
      String VALOR_DESCONTO_RATEIO_CUPOM = "VALOR_DESCONTO_RATEIO_CUPOM";
      String TIPO_PRODUTO_CONDICIONADO = "TIPO_PRODUTO_CONDICIONADO";

      String PERCENTUAL_IMPOSTO_FEDERAL = "PERCENTUAL_IMPOSTO_FEDERAL";
      String VALOR_IMPOSTO_FEDERAL = "VALOR_IMPOSTO_FEDERAL";
      String PERCENTUAL_IMPOSTO_ESTADUAL = "PERCENTUAL_IMPOSTO_ESTADUAL";
      String VALOR_IMPOSTO_ESTADUAL = "VALOR_IMPOSTO_ESTADUAL";
      String PERCENTUAL_IMPOSTO_MUNICIPAL = "PERCENTUAL_IMPOSTO_MUNICIPAL";
      String VALOR_IMPOSTO_MUNICIPAL = "VALOR_IMPOSTO_MUNICIPAL";

      ItemRegistradoExtensivel itemRegistrado = null;
      String colunaCorrente = "";

      try
      {
         // registrado

         colunaCorrente = NSU_EVENTO;
         // The event NSU identifies the registered item.
         String nsu = resEventoTransacao.getString(colunaCorrente);

         Hora hora = ConversorTiposBanco.transformaHora(resEventoTransacao.getTime("HORA_EVENTO"));

         colunaCorrente = "FORMA_LEITURA";
         String formaLeitura = resEventoTransacao.getString(colunaCorrente);

         colunaCorrente = "FORMA_ENTREGA";
         String formaEntrega = resEventoTransacao.getString(colunaCorrente);

         colunaCorrente = "FONTE_QUANTIDADE";
         String fonte = resEventoTransacao.getString(colunaCorrente);

         // The same pattern repeats for each amount below: it starts at zero and is parsed only
         // when the column is not null, so a null PERCENTUAL_IMPOSTO_FEDERAL leaves percImpFed at
         // zero.
         CSIBigDecimal pontos = CSIBigDecimal.ZERO;
         colunaCorrente = "TOTAL_PONTOS_ITEM";
         if (resEventoTransacao.getString("TOTAL_PONTOS_ITEM") != null)
         {
            colunaCorrente = "TOTAL_PONTOS_ITEM";
            pontos = new CSIBigDecimal(resEventoTransacao.getString("TOTAL_PONTOS_ITEM"));
         }

         CSIBigDecimal valTributado = CSIBigDecimal.ZERO;
         colunaCorrente = "VALOR_TRIBUTADO";
         if (resEventoTransacao.getString("VALOR_TRIBUTADO") != null)
         {
            colunaCorrente = "VALOR_TRIBUTADO";
            valTributado = new CSIBigDecimal(resEventoTransacao.getString("VALOR_TRIBUTADO"));
         }

         CSIBigDecimal percTributado = CSIBigDecimal.ZERO;
         colunaCorrente = PERC_IMP_IMPRESSORA;
         if (resEventoTransacao.getString(PERC_IMP_IMPRESSORA) != null)
         {
            colunaCorrente = PERC_IMP_IMPRESSORA;
            percTributado = new CSIBigDecimal(resEventoTransacao.getString(PERC_IMP_IMPRESSORA));
         }

         CSIBigDecimal percImpFed = CSIBigDecimal.ZERO;
         colunaCorrente = PERCENTUAL_IMPOSTO_FEDERAL;
         if (resEventoTransacao.getString(PERCENTUAL_IMPOSTO_FEDERAL) != null)
         {
            colunaCorrente = PERCENTUAL_IMPOSTO_FEDERAL;
            percImpFed = new CSIBigDecimal(resEventoTransacao.getString(PERCENTUAL_IMPOSTO_FEDERAL));
         }

         CSIBigDecimal valImpFed = CSIBigDecimal.ZERO;
         colunaCorrente = VALOR_IMPOSTO_FEDERAL;
         if (resEventoTransacao.getString(VALOR_IMPOSTO_FEDERAL) != null)
         {
            colunaCorrente = VALOR_IMPOSTO_FEDERAL;
            valImpFed = new CSIBigDecimal(resEventoTransacao.getString(VALOR_IMPOSTO_FEDERAL));
         }

         CSIBigDecimal percImpEst = CSIBigDecimal.ZERO;
         colunaCorrente = PERCENTUAL_IMPOSTO_ESTADUAL;
         if (resEventoTransacao.getString(PERCENTUAL_IMPOSTO_ESTADUAL) != null)
         {
            colunaCorrente = PERCENTUAL_IMPOSTO_ESTADUAL;
            percImpEst = new CSIBigDecimal(resEventoTransacao.getString(PERCENTUAL_IMPOSTO_ESTADUAL));
         }

         CSIBigDecimal valImpEst = CSIBigDecimal.ZERO;
         colunaCorrente = VALOR_IMPOSTO_ESTADUAL;
         if (resEventoTransacao.getString(VALOR_IMPOSTO_ESTADUAL) != null)
         {
            colunaCorrente = VALOR_IMPOSTO_ESTADUAL;
            valImpEst = new CSIBigDecimal(resEventoTransacao.getString(VALOR_IMPOSTO_ESTADUAL));
         }

         CSIBigDecimal percImpMun = CSIBigDecimal.ZERO;
         colunaCorrente = PERCENTUAL_IMPOSTO_MUNICIPAL;
         if (resEventoTransacao.getString(PERCENTUAL_IMPOSTO_MUNICIPAL) != null)
         {
            colunaCorrente = PERCENTUAL_IMPOSTO_MUNICIPAL;
            percImpMun = new CSIBigDecimal(resEventoTransacao.getString(PERCENTUAL_IMPOSTO_MUNICIPAL));
         }

         CSIBigDecimal valImpMun = CSIBigDecimal.ZERO;
         colunaCorrente = VALOR_IMPOSTO_MUNICIPAL;
         if (resEventoTransacao.getString(VALOR_IMPOSTO_MUNICIPAL) != null)
         {
            colunaCorrente = VALOR_IMPOSTO_MUNICIPAL;
            valImpMun = new CSIBigDecimal(resEventoTransacao.getString(VALOR_IMPOSTO_MUNICIPAL));
         }

         // item

         boolean indicador = false;
         // Only the first character of IND_REESCRITA_PRECO is converted; a null or empty column
         // raises an exception that is swallowed, leaving the indicator false.
         try
         {
            colunaCorrente = IND_REESCRITA_PRECO;
            indicador = ConversorTiposBanco.charToBoolean(resEventoTransacao.getString(IND_REESCRITA_PRECO).charAt(0));
         }
         catch (Exception excecao)
         {
         }

         colunaCorrente = TIPO_PRODUTO;
         String tipoProd = resEventoTransacao.getString(TIPO_PRODUTO);

         ProdutoTransacao produto = null;

         // Plain and special products, "P" and "PE", are built from this row alone; baskets and
         // aggregates, "PC" and "PA", also consume the component rows that follow, moving this
         // result set forward; other types leave the product null.
         if ((tipoProd != null)
               && ((tipoProd.equalsIgnoreCase("P")
               || tipoProd.equalsIgnoreCase("PE") )))
         {
            produto = criaProdutoTransacao(resEventoTransacao);
         }
         else if ((tipoProd != null)
               && ((tipoProd.equalsIgnoreCase("PC")
               || tipoProd.equalsIgnoreCase("PA") )))
         {
            produto = criaProdutoCestaAgregadoTransacao(resEventoTransacao);
         }

         // Quantity, price and total default to zero when their columns are null.
         CSIBigDecimal novaQuantidade = CSIBigDecimal.ZERO;
         colunaCorrente = QTD_ITEM;
         if (resEventoTransacao.getString(QTD_ITEM) != null)
         {
            colunaCorrente = QTD_ITEM;
            novaQuantidade = new CSIBigDecimal(resEventoTransacao.getString(QTD_ITEM));
         }

         CSIBigDecimal preco = CSIBigDecimal.ZERO;
         colunaCorrente = PRECO_PRAT_ITEM;
         if (resEventoTransacao.getString(PRECO_PRAT_ITEM) != null)
         {
            colunaCorrente = PRECO_PRAT_ITEM;
            preco = new CSIBigDecimal(resEventoTransacao.getString(PRECO_PRAT_ITEM));
         }

         CSIBigDecimal total = CSIBigDecimal.ZERO;
         colunaCorrente = VAL_TOT_ITEM;
         if (resEventoTransacao.getString(VAL_TOT_ITEM) != null)
         {
            colunaCorrente = VAL_TOT_ITEM;
            total = new CSIBigDecimal(resEventoTransacao.getString(VAL_TOT_ITEM));
         }

         colunaCorrente = TIPO_ITEM_TRANS;
         String tipoItem = resEventoTransacao.getString(TIPO_ITEM_TRANS);

         ItemTransacao itemTransacao = null;

         // "IT" builds a sale item and "ITPV" an order item for future delivery; any other or null
         // type leaves itemTransacao null.
         if ((tipoItem != null) && tipoItem.equalsIgnoreCase("IT"))
         {

            itemTransacao = new ItemTransacaoExtensivel(produto, novaQuantidade, preco, total);
            int tipoDesconto = 0;
            // getInt gives 0 for NULL, and the discount type is stored as text, so 3 becomes "3".
            if ( resEventoTransacao.getInt(TIPO_DESCONTO) !=0)
            {
               tipoDesconto = resEventoTransacao.getInt(TIPO_DESCONTO);
            }

            ( (ItemTransacaoExtensivel) itemTransacao).setTipoDesconto(tipoDesconto + "");
            CSIBigDecimal temp = CSIBigDecimal.ZERO;

            // The item discount falls back to zero when DESC_ITEM is null.
            if (resEventoTransacao.getString(DESC_ITEM) != null)
            {               
            	itemTransacao.setDesconto(new CSIBigDecimal(resEventoTransacao.getString(DESC_ITEM)));
            }
            else
            {
            	itemTransacao.setDesconto(temp);
            }

            // The automatic-discount flag defaults to 0.
            if (resEventoTransacao.getInt(FLAG_DESCONTO_AUTOMATICO) != 0)
            {
               ( (ItemTransacaoExtensivel) itemTransacao).setFlagDescontoAutomatico(resEventoTransacao.getInt(FLAG_DESCONTO_AUTOMATICO));
            }
            else
            {
               ( (ItemTransacaoExtensivel) itemTransacao).setFlagDescontoAutomatico(0);
            }

            if (resEventoTransacao.getString(VALOR_DESCONTO_PRODUTO) != null)
            {
               ( (ItemTransacaoExtensivel) itemTransacao).setValorDescontoProduto(new CSIBigDecimal(resEventoTransacao.getString(VALOR_DESCONTO_PRODUTO)));
            }
            else
            {
               ( (ItemTransacaoExtensivel) itemTransacao).setValorDescontoProduto(CSIBigDecimal.ZERO);
            }

            if (resEventoTransacao.getString(TIPO_PRODUTO_CONDICIONADO) != null)
            {
               ( (ItemTransacaoExtensivel) itemTransacao).setTipoProdutoCondicionado(resEventoTransacao.getString(TIPO_PRODUTO_CONDICIONADO));
            }
            else
            {
               ( (ItemTransacaoExtensivel) itemTransacao).setTipoProdutoCondicionado( (String) null);
            }

            // Indicator and order number are copied as read; a NumeroSerial is created even when
            // NUM_SERIAL is null.
            itemTransacao.setIndicadorDesconto(resEventoTransacao.getString(IND_DESCONTO));
            itemTransacao.setNumeroPedido(resEventoTransacao.getString(NUM_PEDIDO));
            itemTransacao.setNumeroSequencial(resEventoTransacao.getInt(NUM_SEQUENCIAL));
            itemTransacao.setNumeroSerial(new NumeroSerial(resEventoTransacao.getString(NUM_SERIAL)));

            // The practised price is set again, zero when the column is null.
            if (resEventoTransacao.getString(PRECO_PRAT_ITEM) != null)
            {
               itemTransacao.setPrecoPraticado(new CSIBigDecimal(resEventoTransacao.getString(PRECO_PRAT_ITEM)));
            }
            else
            {
               itemTransacao.setPrecoPraticado(temp);
            }

         }
         else
         {
            if ( (tipoItem != null) && (tipoItem.equalsIgnoreCase("ITPV")))
            {
               // Delivery form codes, compared ignoring case: "DE" delivery from depot with its
               // delivery date, "RD" pickup at depot with pickup date and depot number, "RL"
               // pickup at store with pickup date; anything else gives a plain FormaEntrega with
               // code, depot and store.
               String tipoForma = resEventoTransacao.getString(TIPO_FORMA_ENTREGA);
               String codForma = resEventoTransacao.getString(COD_FORMA);
               String codLoja = resEventoTransacao.getString(COD_LOJA_RETIRADA);

               FormaEntrega forma = null;

               if ( (tipoForma != null) && tipoForma.equalsIgnoreCase("DE"))
               {
                  DepositoEntrega deposito = new DepositoEntrega(codLoja);
                  deposito.setCodForma(codForma);

                  colunaCorrente = DATA_ENTREGA;
                  deposito.setDataEntrega(ConversorTiposBanco.transformaData(resEventoTransacao.getDate(DATA_ENTREGA)));

                  deposito.setDeposito(resEventoTransacao.getString(DEPOSITO_FORMA));

                  forma = deposito;
               }
               else
               {
                  if ( (tipoForma != null) && tipoForma.equalsIgnoreCase("RD"))
                  {
                     RetiraDeposito retira = new RetiraDeposito(codLoja);
                     retira.setCodForma(codForma);

                     colunaCorrente = DATA_RETIRADA_LOJA;
                     retira.setDataRetirada(ConversorTiposBanco.transformaData(resEventoTransacao.getDate(DATA_RETIRADA_LOJA)));

                     retira.setDeposito(resEventoTransacao.getString(DEPOSITO_FORMA));
                     retira.setNumeroDeposito(resEventoTransacao.getString(NUM_DEPOSITO));

                     forma = retira;
                  }
                  else
                  {
                     if ( (tipoForma != null) && tipoForma.equalsIgnoreCase("RL"))
                     {
                        RetiraLoja retiraLoja = new RetiraLoja(codLoja);
                        retiraLoja.setCodForma(codForma);

                        colunaCorrente = DATA_RETIRADA_LOJA;
                        retiraLoja.setDataRetirada(ConversorTiposBanco.transformaData(resEventoTransacao.getDate(DATA_RETIRADA_LOJA)));
                        retiraLoja.setDeposito(resEventoTransacao.getString(DEPOSITO_FORMA));

                        forma = retiraLoja;
                     }
                     else
                     {
                        forma = new FormaEntrega(codForma);
                        forma.setDeposito(resEventoTransacao.getString(DEPOSITO_FORMA));
                        forma.setLoja(codLoja);
                     }
                  }
               }
               int tipoDesconto = 0;
               if ( resEventoTransacao.getInt(TIPO_DESCONTO) !=0)
               {
                  tipoDesconto = resEventoTransacao.getInt(TIPO_DESCONTO);
               }

               // The order item receives product, quantity, price, total and the discount type as
               // text.
               ItemPedidoTransacao itemPedido = new ItemPedidoTransacaoEntregaFuturaExtensivel(produto, novaQuantidade, preco, total,tipoDesconto + "");

               // A failure setting the indicator here is ignored; the indicator is applied again
               // below only when it is not null.
               try{
            	   itemPedido.setIndicadorDesconto(resEventoTransacao.getString(IND_DESCONTO));				   
               }catch (Exception e){
            	   // Do nothing
			}
               itemPedido.setFormaEntrega(forma);

               // In this branch DESC_ITEM and PRECO_PRAT_ITEM are parsed without a null test, so
               // future-delivery rows need both.
               itemPedido.setDesconto(new CSIBigDecimal(resEventoTransacao.getString(DESC_ITEM)));

               String indDesconto = resEventoTransacao.getString(IND_DESCONTO);
               if (indDesconto != null)
               {
                  itemPedido.setIndicadorDesconto(indDesconto);
               }
               itemPedido.setNumeroPedido(resEventoTransacao.getString(NUM_PEDIDO));
               itemPedido.setNumeroSequencial(resEventoTransacao.getInt(NUM_SEQUENCIAL));

               String numSerial = resEventoTransacao.getString(NUM_SERIAL);

               // The serial number is set only when present.
               if (numSerial != null)
               {
                  itemPedido.setNumeroSerial(new NumeroSerial(numSerial));
               }

               itemPedido.setPrecoPraticado(new CSIBigDecimal(resEventoTransacao.getString(PRECO_PRAT_ITEM)));

               itemTransacao = itemPedido;

            }
         }

         // Without FONTE_QUANTIDADE no item is built and null is returned, which the caller skips.
         if (fonte != null)
         {
            itemRegistrado = new ItemRegistradoExtensivel(nsu, hora, formaLeitura, formaEntrega, fonte, pontos, valImpMun, percImpMun, itemTransacao, indicador);
			colunaCorrente = "STATUS";
            itemRegistrado.setStatus(resEventoTransacao.getString("STATUS"));
            // The return reason is always set to '1'.
            itemRegistrado.setMotivoDevolucao('1');
            CSIBigDecimal valComissao = CSIBigDecimal.ZERO;
            colunaCorrente = "VALOR_COMISSAO";
            // Commission is applied only when the column holds non-empty text; otherwise the item
            // keeps its default.
            if (resEventoTransacao.getString("VALOR_COMISSAO") != null)
            {
               colunaCorrente = "VALOR_COMISSAO";
            if(!resEventoTransacao.getString("VALOR_COMISSAO").equalsIgnoreCase(""))
            {
               colunaCorrente = "VALOR_COMISSAO";
            itemRegistrado.setValorComissao(new CSIBigDecimal(resEventoTransacao.getString("VALOR_COMISSAO")));
            }
            }

            colunaCorrente = "COD_VENDEDOR";
            // The vendor key is the COD_VENDEDOR text wrapped in a ChaveString.
            itemRegistrado.setVendedor(new ChaveString(resEventoTransacao.getString("COD_VENDEDOR")));

            // The three tax levels come from the values read at the start, zero where the columns
            // were null.
            itemRegistrado.setPercentualImpostoMedioFederal(percImpFed);
            itemRegistrado.setValorImpostoMedioFederal(valImpFed);
            itemRegistrado.setPercentualImpostoMedioEstadual(percImpEst);
            itemRegistrado.setValorImpostoMedioEstadual(valImpEst);
            itemRegistrado.setPercentualImpostoMedioMunicipal(percImpMun);
            itemRegistrado.setValorImpostoMedioMunicipal(valImpMun);
         }

      }
      catch (SQLException sqle)
      {
         throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "COLUNA CORRENTE = " + colunaCorrente, sqle));
      } catch (ExcecaoLocal e)
      {
         throw new ExcecaoErroCAD(e);
      }

      return itemRegistrado;
   }

	/**
	 * Cria um produto agregado (PA) ou uma cesta (PC), consumindo as linhas
	 * dos produtos componentes ate encontrar a linha do proprio produto.
	 *
	 * @param resEventoTransacao
	 *            resultado posicionado na tabela evento_transacao
	 */
	private ProdutoTransacao criaProdutoCestaAgregadoTransacao(ResultSet resEventoTransacao) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// Precondition: the cursor is on the first component row, and a row whose
		// PTRANS_TIPO_PRODUTO equals the parent type must follow, since next() is called without
		// checking its result; running past the last row makes the next read fail with
		// SQLException.
		String colunaCorrente = "";
		ProdutoTransacao produto = null;
		 String CODIGO_EMPRESA = "CODIGO_EMPRESA";
		 String NUMERO_LOJA = "NUMERO_LOJA";
		 String COD_COMPONENTE = "COD_COMPONENTE";
		 String DATA_TRANSACAO = "DATA_TRANSACAO";
		 String NSU = "NSU";
		 String NSU_EVENTO = "NSU_EVENTO";
		 String COD_INTERNO = "COD_INTERNO";
		 String TIPO_PRODUTO = "TIPO_PRODUTO";
		 String DESC_COMPLETA = "DESC_COMPLETA";
		 String COD_AUTOMACAO = "COD_AUTOMACAO";
		 String QTD_UNITARIA_LIQ = "QTD_UNITARIA_LIQ";
		 String CUSTO_UNITARIO = "CUSTO_UNITARIO";
		 String COD_MERCADOLOGICO = "PTRANS_COD_MERCADOLOGICO";
		 String PRECO_VENDA = "PRECO_VENDA";
		 String PRECO_CUSTO = "PRECO_CUSTO";
		 String MARGEM_TEORICA = "PTRANS_MARGEM_TEORICA";
		 String PERCENTUAL_UTILIZADO = "PERCENTUAL_UTILIZADO";
	 
		 String ENTRADA_IMPRESSORA = "ENTRADA_IMPRESSORA";
		 String QTD_EMB_COMPRA = "QTD_EMB_COMPRA";
		 String COD_UND_EMB_COMPRA = "COD_UND_EMB_COMPRA";
		 String DESC_UND_EMB_COMPRA = "DESC_UND_EMB_COMPRA";
		 String QTD_EMB_VENDA = "QTD_EMB_VENDA";
		 String COD_UND_EMB_VENDA = "COD_UND_EMB_VENDA";
		 String DESC_UND_EMB_VENDA = "DESC_UND_EMB_VENDA";
		 String COD_EXTERNO = "COD_EXTERNO";
		 String COD_INTER_PROD_PAI = "COD_INTER_PROD_PAI";
		 String DESC_ACR_CESTA_ESP = "DESC_ACR_CESTA_ESP";
		 String DESC_ACR_PERC_CESTA_ESP = "DESC_ACR_PERC_CESTA_ESP";
		 String IND_DESC_PROD = "IND_DESC_PROD";
		 String IND_DET_UND_CUPOM = "IND_DET_UND_CUPOM";
		 
		 String DESC_ACR_VAL_PROD = "DESC_ACR_VAL_PROD";
		 String DESC_ACR_PERC_PROD = "DESC_ACR_PERC_PROD";
		 String QTDE_PROD_CESTA = "QTDE_PROD_CESTA";
		 String DESC_PROD_CESTA = "DESC_PROD_CESTA";
		 
		 String PTRANS_TIPO_PROD = "PTRANS_TIPO_PRODUTO";
		 try {
			try {
				colunaCorrente = TIPO_PRODUTO;
				// TIPO_PRODUTO is the event's product type, while PTRANS_TIPO_PRODUTO is the type
				// of the product on the current row; the loops compare the two.
				String tipoProduto = resEventoTransacao.getString(TIPO_PRODUTO);

				colunaCorrente = PTRANS_TIPO_PROD;
				String tipoProdPTrans = resEventoTransacao.getString(PTRANS_TIPO_PROD);
				ConjuntoProdutoTransacao conjProdutos = null;
				ConjuntoProdutoTransDescAcrescimo conjProdutosDescAcres = null;
				if (tipoProduto.equalsIgnoreCase("PA")){
					conjProdutos = new ConjuntoProdutoTransacao();
					// For an aggregate, rows typed P, P and then PA give two components, and the
					// cursor stops on the PA row, whose columns build the aggregate itself.
					while (!tipoProdPTrans.equalsIgnoreCase("PA")){
						conjProdutos.inclui(criaProdutoTransacao(resEventoTransacao));
						resEventoTransacao.next();
						tipoProdPTrans = resEventoTransacao.getString(PTRANS_TIPO_PROD);						
					}
				} else if (tipoProduto.equalsIgnoreCase("PC")){
					conjProdutosDescAcres = new ConjuntoProdutoTransDescAcrescimo();
					while (!tipoProdPTrans.equalsIgnoreCase("PC")){
						ProdutoTransacao pTrans = criaProdutoTransacao(resEventoTransacao);
						DescontoAcrescimo descAcresProd = new DescontoAcrescimo();
						// Basket components also carry a value and percentage adjustment, parsed
						// from DESC_ACR_VAL_PROD and DESC_ACR_PERC_PROD without null tests.
						descAcresProd.setValor(new CSIBigDecimal(resEventoTransacao.getString(DESC_ACR_VAL_PROD)));
						descAcresProd.setValorPercentual(new CSIBigDecimal(resEventoTransacao.getString(DESC_ACR_PERC_PROD)));
						
						ProdutoTransDescAcrescimo pTransDA = new ProdutoTransDescAcrescimo(pTrans, descAcresProd);
						
						conjProdutosDescAcres.inclui(pTransDA);
						resEventoTransacao.next();
						tipoProdPTrans = resEventoTransacao.getString(PTRANS_TIPO_PROD);						
					}
				} 

				// From here on every column belongs to the parent row the loop stopped on.
				colunaCorrente = COD_INTERNO;
				String Nscu = resEventoTransacao.getString(COD_INTERNO);
				colunaCorrente = COD_AUTOMACAO;
				String codigoAutomacao = resEventoTransacao
						.getString(COD_AUTOMACAO);
				colunaCorrente = CUSTO_UNITARIO;
				CSIBigDecimal custoUnitario = new CSIBigDecimal(resEventoTransacao
						.getString(CUSTO_UNITARIO));
				String descCompleta = resEventoTransacao.getString(DESC_COMPLETA);
				CSIBigDecimal margemTeorica = new CSIBigDecimal(resEventoTransacao
						.getString(MARGEM_TEORICA));
				ChaveString mercadologico = 
						new ChaveString(resEventoTransacao.getString(COD_MERCADOLOGICO));
				CSIBigDecimal percentualTributacao = new CSIBigDecimal(
						resEventoTransacao.getString(PERCENTUAL_UTILIZADO));
				colunaCorrente = PRECO_CUSTO;
				CSIBigDecimal precoCusto = new CSIBigDecimal(
						resEventoTransacao.getString(PRECO_CUSTO));
				colunaCorrente = PRECO_VENDA;
				CSIBigDecimal precoVenda = new CSIBigDecimal(
						resEventoTransacao.getString(PRECO_VENDA));
				colunaCorrente = QTD_UNITARIA_LIQ;
				CSIBigDecimal qtdeUnitaria = new CSIBigDecimal(resEventoTransacao
						.getString(QTD_UNITARIA_LIQ));

				colunaCorrente = ENTRADA_IMPRESSORA;
				String entrada = resEventoTransacao.getString(ENTRADA_IMPRESSORA);
				
					colunaCorrente = COD_UND_EMB_COMPRA;
					String codUniEmbCompra = resEventoTransacao.getString(COD_UND_EMB_COMPRA);
					colunaCorrente = DESC_UND_EMB_COMPRA;
					String desUniEmbCompra = resEventoTransacao.getString(DESC_UND_EMB_COMPRA);
					Constante constanteCompra = null;
					// The purchase unit exists only when its code is non-empty and its description
					// non-null; the purchase package is built whenever a quantity exists, even
					// with a null unit.
					if((codUniEmbCompra != null) && (codUniEmbCompra.length() != 0) && (desUniEmbCompra != null)){
						constanteCompra = new Constante(codUniEmbCompra,desUniEmbCompra);		
					}
			
					EmbalagemQuantidadeTransacao embalagemCompra = null; 
					String quantidadeEmbalagem = resEventoTransacao.getString(QTD_EMB_COMPRA);
					CSIBigDecimal qtdEmbCompra = null;
					if(quantidadeEmbalagem != null){
						qtdEmbCompra = new CSIBigDecimal(quantidadeEmbalagem);
						embalagemCompra = new EmbalagemQuantidadeTransacao(constanteCompra,qtdEmbCompra);
					}
					EmbalagemQuantidadeTransacao embalagemVenda = null;
					colunaCorrente = COD_UND_EMB_VENDA;
					String codUniEmbVenda = resEventoTransacao.getString(COD_UND_EMB_VENDA);
					colunaCorrente = DESC_UND_EMB_VENDA;
					String desUniEmbVenda = resEventoTransacao.getString(DESC_UND_EMB_VENDA);
					Constante constanteVenda = null;
					// The sales package needs code, description and quantity together; without
					// them it stays null.
					if((codUniEmbVenda != null) && (codUniEmbVenda.length() != 0) && (desUniEmbVenda != null)){
						constanteVenda = new Constante(codUniEmbVenda,desUniEmbVenda);	
						CSIBigDecimal qtdEmbVenda = new CSIBigDecimal(resEventoTransacao.getString(QTD_EMB_VENDA));
						embalagemVenda = new EmbalagemQuantidadeTransacao(constanteVenda,qtdEmbVenda);
					}
					
				if (tipoProduto.equalsIgnoreCase("PA")){
					// Built from the parent row's values with the component set; the external code
					// and the code from COD_INTERNO are then set explicitly.
					ProdutoAgregadoTransacao produtoAgregadoTransacao = new ProdutoAgregadoTransacao(
							new CodGeral(resEventoTransacao.getString(COD_EXTERNO)),
							codigoAutomacao, 
							custoUnitario, 
							descCompleta,
							embalagemCompra, 
							embalagemVenda,
							margemTeorica, 
							mercadologico,
							percentualTributacao, 
							precoCusto, 
							precoVenda,
							qtdeUnitaria, 
							null, 
							conjProdutos,
							entrada);
					produtoAgregadoTransacao.setCodigoExterno(resEventoTransacao.getString(COD_EXTERNO));
					produtoAgregadoTransacao.setNscu(new CodGeral(Nscu));
					produto = produtoAgregadoTransacao;
				} else if (tipoProduto.equalsIgnoreCase("PC")){
					
					// The basket also takes its own value and percentage adjustments and two
					// indicators converted by stringToBoolean.
					CestaTransacao cestaTransacao = new CestaTransacao(
							new CodGeral(resEventoTransacao.getString(COD_EXTERNO)),
							codigoAutomacao, 
							custoUnitario, 
							descCompleta,
							embalagemCompra, 
							embalagemVenda,
							margemTeorica, 
							mercadologico,
							percentualTributacao, 
							precoCusto, 
							precoVenda,
							qtdeUnitaria, 
							null, 
							conjProdutosDescAcres,
							entrada,
							false);
					cestaTransacao.setCodigoExterno(resEventoTransacao.getString(COD_EXTERNO));
					cestaTransacao.setDescontoAcrescimo(new CSIBigDecimal(resEventoTransacao.getString(DESC_ACR_CESTA_ESP)));
					cestaTransacao.setDescontoAcrescimoPercentual(new CSIBigDecimal(resEventoTransacao.getString(DESC_ACR_PERC_CESTA_ESP)));
					cestaTransacao.setDescontoPorProduto(ConversorTiposBanco.stringToBoolean(resEventoTransacao.getString(IND_DESC_PROD)));
					cestaTransacao.setDetalharUnidadesCupom(ConversorTiposBanco.stringToBoolean(resEventoTransacao.getString(IND_DET_UND_CUPOM)));
					cestaTransacao.setNscu(new CodGeral(Nscu));
					produto = cestaTransacao;
				}
					
				
				// For any type other than PA or PC the result is null; the caller only invokes
				// this for those two.
				return produto;
			} catch (SQLException sqle) {
				// Each specific exception gets a message naming the column last recorded.
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro na criacao do produto, coluna corrente = "
								+ colunaCorrente, sqle));
			} catch (ExcecaoStringInvalido esi) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro na criacao da tabela produto_transacao, coluna corrente = "
								+ colunaCorrente, esi));
			} catch (ExcecaoConstanteInvalida eci) {
				throw new ExcecaoErroCAD(
						new ExcecaoLocal(
								"erro na criacao de EmbalagemQuantidadeTransacao, coluna corrente = "
										+ colunaCorrente, eci));
			} catch (ExcecaoEmbalagemQuantidadeInvalida eqi) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro setando EmbalagemQuantidade, coluna corrente = "
								+ colunaCorrente, eqi));
			} catch (ExcecaoConjuntoInvalido eci) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro setando conjunto de produtos, coluna corrente = "
						+ colunaCorrente, eci));
			} catch (ExcecaoDigitoInvalido edi) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro setando conjunto de produtos, coluna corrente = "
						+ colunaCorrente, edi));
			}catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"Erro na instancia de eventos", e));
			}
		} finally {
		}
	}

	// Turns one row of a transaction-event result set into a product object,
	// either a plain product ("P") or a special product ("PE"), and reports
	// failures with the column being read at the time.
	private ProdutoTransacao criaProdutoTransacao(
			final ResultSet resEventoTransacao) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		// Colunas para mensagem de excecao
		String colunaCorrente = "";
		final String CODIGO_EMPRESA = "CODIGO_EMPRESA";
		final String NUMERO_LOJA = "NUMERO_LOJA";
		final String COD_COMPONENTE = "COD_COMPONENTE";
		final String DATA_TRANSACAO = "DATA_TRANSACAO";
		final String NSU = "NSU";
		final String NSU_EVENTO = "NSU_EVENTO";
		final String COD_INTERNO = "COD_INTERNO";
		final String PTRANS_TIPO_PROD = "PTRANS_TIPO_PRODUTO";
		final String DESC_COMPLETA = "DESC_COMPLETA";
		final String COD_AUTOMACAO = "COD_AUTOMACAO";
		final String QTD_UNITARIA_LIQ = "QTD_UNITARIA_LIQ";
		final String CUSTO_UNITARIO = "CUSTO_UNITARIO";
		final String COD_MERCADOLOGICO = "PTRANS_COD_MERCADOLOGICO";
		final String PRECO_VENDA = "PRECO_VENDA";
		final String PRECO_CUSTO = "PRECO_CUSTO";
		final String MARGEM_TEORICA = "PTRANS_MARGEM_TEORICA";
		final String PERCENTUAL_UTILIZADO = "PERCENTUAL_UTILIZADO";
		final String ENTRADA_IMPRESSORA = "ENTRADA_IMPRESSORA";
		final String QTD_EMB_COMPRA = "QTD_EMB_COMPRA";
		final String COD_UND_EMB_COMPRA = "COD_UND_EMB_COMPRA";
		final String DESC_UND_EMB_COMPRA = "DESC_UND_EMB_COMPRA";
		final String QTD_EMB_VENDA = "QTD_EMB_VENDA";
		final String COD_UND_EMB_VENDA = "COD_UND_EMB_VENDA";
		final String DESC_UND_EMB_VENDA = "DESC_UND_EMB_VENDA";

		final String COD_EXTERNO = "COD_EXTERNO";
		final String COD_INTER_PROD_PAI = "COD_INTER_PROD_PAI";
		final String DESC_ACR_CESTA_ESP = "DESC_ACR_CESTA_ESP";
		final String DESC_ACR_PERC_CESTA_ESP = "DESC_ACR_PERC_CESTA_ESP";
		final String IND_DESC_PROD = "IND_DESC_PROD";
		final String IND_DET_UND_CUPOM = "IND_DET_UND_CUPOM";
		final String DESC_ACR_VAL_PROD = "DESC_ACR_VAL_PROD";
		final String ESC_ACR_PERC_PROD = "ESC_ACR_PERC_PROD";
		final String QTDE_PROD_CESTA = "QTDE_PROD_CESTA";
		final String DESC_PROD_CESTA = "DESC_PROD_CESTA";
		// Fim - Colunas para mensagem de excecao
		try {
			try {
				ProdutoTransacao produto = null;
				final String tipoProduto;
				String Nscu;
				String codigoAutomacao;
				CSIBigDecimal custoUnitario;
				String descCompleta;
				CSIBigDecimal margemTeorica;
				ChaveString mercadologico;
				CSIBigDecimal percentualTributacao;
				CSIBigDecimal precoCusto;
				CSIBigDecimal precoVenda;
				CSIBigDecimal qtdeUnitaria;
				String entrada;
				CSIBigDecimal qtdEmbCompra = null;
				CSIBigDecimal qtdEmbVenda;
				Constante constanteCompra;
				Constante constanteVenda;
				String codUniEmbCompra;
				String desUniEmbCompra;
				String codUniEmbVenda;
				String desUniEmbVenda;
				String quantidadeEmbalagem;
				EmbalagemQuantidadeTransacao embalagemCompra;
				EmbalagemQuantidadeTransacao embalagemVenda;
				// The type comes from PTRANS_TIPO_PRODUTO, the product on this row, so inside the
				// basket and aggregate loops the component's own type decides what is built.
				tipoProduto = resEventoTransacao
						.getString(colunaCorrente = PTRANS_TIPO_PROD);
				Nscu = resEventoTransacao.getString(colunaCorrente = COD_INTERNO);
				codigoAutomacao = resEventoTransacao
						.getString(colunaCorrente = COD_AUTOMACAO);
				custoUnitario = new CSIBigDecimal(resEventoTransacao
						.getString(colunaCorrente = CUSTO_UNITARIO));

				// Description, margin, category and percentage do not update colunaCorrente, so a
				// failure there reports the previous label, CUSTO_UNITARIO.
				descCompleta = resEventoTransacao.getString(DESC_COMPLETA);

				margemTeorica = new CSIBigDecimal(
						resEventoTransacao.getString(MARGEM_TEORICA));

				mercadologico = new ChaveString(
						resEventoTransacao.getString(COD_MERCADOLOGICO));

				percentualTributacao = new CSIBigDecimal(
						resEventoTransacao.getString(PERCENTUAL_UTILIZADO));

				precoCusto = new CSIBigDecimal(
						resEventoTransacao.getString(colunaCorrente = PRECO_CUSTO));

				precoVenda = new CSIBigDecimal(
						resEventoTransacao.getString(colunaCorrente = PRECO_VENDA));

				qtdeUnitaria = new CSIBigDecimal(
						resEventoTransacao.getString(colunaCorrente = QTD_UNITARIA_LIQ));

				entrada = resEventoTransacao.getString(colunaCorrente = ENTRADA_IMPRESSORA);

				codUniEmbCompra = resEventoTransacao
						.getString(colunaCorrente = COD_UND_EMB_COMPRA);
				desUniEmbCompra = resEventoTransacao
						.getString(colunaCorrente = DESC_UND_EMB_COMPRA);
				constanteCompra = null;
				embalagemCompra = null;
				// Same package rules as for baskets: the unit needs a non-empty code and a
				// description, the purchase package only a quantity.
				if (codUniEmbCompra != null && codUniEmbCompra.length() != 0
						&& desUniEmbCompra != null)
					constanteCompra = new Constante(codUniEmbCompra,
							desUniEmbCompra);
				quantidadeEmbalagem = resEventoTransacao.getString(QTD_EMB_COMPRA);
				if (quantidadeEmbalagem != null) {
					qtdEmbCompra = new CSIBigDecimal(quantidadeEmbalagem);
					embalagemCompra = new EmbalagemQuantidadeTransacao(constanteCompra,
							qtdEmbCompra);
				}

				codUniEmbVenda = resEventoTransacao
						.getString(colunaCorrente = COD_UND_EMB_VENDA);
				desUniEmbVenda = resEventoTransacao
						.getString(colunaCorrente = DESC_UND_EMB_VENDA);
				constanteVenda = null;
				embalagemVenda = null;
				// The sales package needs code, description and quantity together.
				if (codUniEmbVenda != null && codUniEmbVenda.length() != 0
						&& desUniEmbVenda != null) {
					constanteVenda = new Constante(codUniEmbVenda,
							desUniEmbVenda);
					qtdEmbVenda = new CSIBigDecimal(resEventoTransacao
							.getString(QTD_EMB_VENDA));
					embalagemVenda = new EmbalagemQuantidadeTransacao(
							constanteVenda, qtdEmbVenda);
				}

				// "P" builds a plain product filled by setters; "PE" a special product with an
				// empty ProdutoTransacao placeholder and its own adjustments; other types return
				// null.
				if (tipoProduto.equalsIgnoreCase("P")) {
					produto = new ProdutoTransacao(resEventoTransacao
							.getString(COD_EXTERNO));
					produto.setCodigoAutomacao(codigoAutomacao);
					produto.setCustoUnitario(custoUnitario);
					produto.setDescricaoCompleta(descCompleta);
					produto.setEmbalagemCompra(embalagemCompra);
					produto.setEmbalagemVenda(embalagemVenda);
					// The printer entry is read again by its literal label; it holds the same text
					// as entrada.
					produto.setEntradaImpressora(resEventoTransacao.getString("ENTRADA_IMPRESSORA"));
					produto.setMargemTeorica(margemTeorica);
					produto.setMercadologico(mercadologico);
					produto.setNscu(new CodGeral(Nscu));
					produto.setPercentualTributacao(percentualTributacao);
					produto.setPrecoCusto(precoCusto);
					produto.setPrecoVenda(precoVenda);
					produto.setQtdeUnitariaLiquida(qtdeUnitaria);
				} else {
					if (tipoProduto.equalsIgnoreCase("PE")) {
						ProdutoEspecialTransacao produtoEspecial = new ProdutoEspecialTransacao(
								new CodGeral(resEventoTransacao.getString(COD_EXTERNO)),codigoAutomacao,
								custoUnitario, descCompleta, embalagemCompra,
								embalagemVenda, margemTeorica, mercadologico,
								percentualTributacao, precoCusto, precoVenda,
								qtdeUnitaria, null, new ProdutoTransacao(""),
								entrada);
						produtoEspecial.setCodigoExterno(resEventoTransacao.getString(COD_EXTERNO));
						produtoEspecial.setDescontoAcrescimo(new CSIBigDecimal(resEventoTransacao.getString(DESC_ACR_CESTA_ESP)));
						produtoEspecial.setDescontoAcrescimoPercentual(new CSIBigDecimal(resEventoTransacao.getString(DESC_ACR_PERC_CESTA_ESP)));
						produtoEspecial.setNscu(new CodGeral(Nscu));

						produto = produtoEspecial;

					}
				}
				// Returned from inside the try, null for types other than P and PE.
				return produto;
			} catch (SQLException sqle) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro na criacao do produto, coluna corrente = "
								+ colunaCorrente, sqle));
			} catch (ExcecaoStringInvalido esi) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro na criacao da tabela produto_transacao, coluna corrente = "
								+ colunaCorrente, esi));
			} catch (ExcecaoConstanteInvalida eci) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro na criacao de EmbalagemQuantidadeTransacao, coluna corrente = "
								+ colunaCorrente, eci));
			} catch (ExcecaoEmbalagemQuantidadeInvalida eqi) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro setando EmbalagemQuantidade, coluna corrente = "
								+ colunaCorrente, eqi));
			} catch (ExcecaoConjuntoInvalido eci) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro setando conjunto de produtos, coluna corrente = "
								+ colunaCorrente, eci));
			} catch (ExcecaoDigitoInvalido edi) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"erro setando conjunto de produtos, coluna corrente = "
								+ colunaCorrente, edi));
			} catch (ExcecaoProdutoInvalido epi) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"Erro - produto invalido, coluna corrente = "
								+ colunaCorrente, epi));
			} catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"Erro na instancia de eventos", e));
			}
		} finally {
		}
	}

	/**
	 * Builds a cheque receipt from the current row of a receipt query. For TIPO_CHEQUE "ONLINE" it
	 * also loads authentication lines, the cheque CTF parameters and the authorizing entity's
	 * answer, all from the same row and two extra queries; any other type builds a plain cheque
	 * receipt with the authentication lines only. The caller owns the row; the statements opened
	 * here are closed in finally.
	 */
	private DadosRecebimento criaRecebimentoCheque(Connection con, ResultSet resRecebtoCheque,ChaveTransacao chave)
		throws ExcecaoErroCAD{
		
		//tabela uni_empresa			
		String CODIGO_EMPRESA                   = "CODIGO_EMPRESA";
		
		//tabela uni_loja
		String NUMERO_LOJA							    = "NUMERO_LOJA";
		
		//tabelas uni_componente, uni_comp_lojas e uni_comp_empresas        
		String COD_COMPONENTE						    = "COD_COMPONENTE";
		
		//tabela uni_caixa
		String DATA_TRANSACAO						    = "DATA_TRANSACAO"; 
		String NSU								            = "NSU";
		String NSU_ITEM							        = "NSU_ITEM";
		
		//tabela trn_recebimentos                    						
		String SEQ_RECEBIMENTO					    	= "SEQ_RECEBIMENTO";   	                					
		String IND_ENTRADA						          = "IND_ENTRADA";
		String VALOR_RECEBIMENTO				    		= "VALOR_RECEBIMENTO";
		String DATA_RECEBIMENTO					    	= "DATA_RECEBIMENTO";
		
		//tabela trn_recebto_cheque
		String IND_ACATADO						          = "IND_ACATADO" ;                                  		     
		String TELEFONE_CHEQUE					    	= "TELEFONE_CHEQUE";                           		  
		String IDENTIDADE_CHEQUE			  			= "IDENTIDADE_CHEQUE";                        			      
		String NUMERO_CHEQUE			    			  = "NUMERO_CHEQUE";                                  		  	     
		String CONTA_CHEQUE						          = "CONTA_CHEQUE";
		String AGENCIA_CHEQUE					    	  = "AGENCIA_CHEQUE";                            			    
		String BANCO_CHEQUE						          = "BANCO_CHEQUE"; 
		String NUM_COMPENSACAO_CHEQUE			  		= "NUM_COMPENSACAO_CHEQUE";                   	
		String DATA_CHEQUE  					    		= "DATA_CHEQUE";
		String DDD_CHEQUE       				    		= "DDD_CHEQUE";
		String IND_CONFIRMACAO_FONE_CHEQUE			= "IND_CONFIRMACAO_FONE_CHEQUE";
		String TIPO_CARTAO_BANCO_CHEQUE			  	= "TIPO_CARTAO_BANCO_CHEQUE";
		String DATA_NASC_CLIENTE_CHEQUE				  = "DATA_NASC_CLIENTE_CHEQUE";
		String NOME_CLIENTE_CHEQUE				    	= "NOME_CLIENTE_CHEQUE";                      
		String IDF_CLIENTE_CHEQUE				    		= "IDF_CLIENTE_CHEQUE"; 
		String ORIGEM_DOCUMENTO_CHEQUE			  	= "ORIGEM_DOCUMENTO_CHEQUE";               
		String TIPO_IDENTIFICADOR				    		= "TIPO_IDENTIFICADOR";
		String CODIGO_CLIENTE_CHEQUE			  		= "CODIGO_CLIENTE_CHEQUE";                    
		String DIGITO_VERIFICADOR				    		= "DIGITO_VERIFICADOR";                          
		String TIPO_CHEQUE						          = "TIPO_CHEQUE";                                    	    			     
		String IND_EFETUADO_ONLINE				    	= "IND_EFETUADO_ONLINE";       
		String VALOR_PRESENTE					    		  = "VALOR_PRESENTE";
		
		//tabela relacao com as autorizadoras
		//propria transacao
		String R_MENSAGEM_CTF = "R_Mensagem_CTF";
		String R_NOME_CLIENTE = "R_Nome_Cliente";
		String R_CODIGO_TRANSACAO = "R_Codigo_Transacao";
		String R_NOME_TRANSACAO = "R_Nome_Transacao";
		String R_MODALIDADE = "R_Modalidade";
		String R_NUMERO_PARCELAS = "R_Numero_Parcelas";
		String R_CODIGO_APROVACAO = "R_Codigo_Aprovacao";
		String R_NSU_CTF = "R_NSU_CTF";
		String R_VALOR_PARCELAS = "R_Valor_Parcelas";
		String R_VALOR_TOTAL = "R_Valor_Total";
		String R_VALOR_TAXA_JUROS = "R_Valor_Taxa_Juros";
		String R_NSU_AUTORIZADORA = "R_NSU_Autorizadora";
		String R_CODIGO_PLANO = "R_Codigo_Plano";
		String R_FORMA_PAGAMENTO = "R_Forma_Pagamento";
		
		//dados da autorizadora
		String R_COD_AUTORIZADORA = "R_Cod_Autorizadora";
		String R_NOME_AUTORIZADORA = "R_Nome_Autorizadora";
		String R_COD_VAN = "R_Cod_VAN";
		String R_NOME_VAN = "R_Nome_VAN";		
		String R_IND_AUTORIZACAO = "R_Ind_Autorizacao";
		String R_COD_INST_FINANCEIRA = "R_Cod_Inst_Financeira";
		
		//parametros de autorizadora
		String R_BIT_62 = "R_Bit_62";
		String R_IND_CALC_DIGITO_VERIFICADOR = "R_IND_CALC_DIG_VERIFICADOR";
		String R_ALGORITMO_DIGITO_VER = "R_Algoritmo_Dig_Ver";
		String R_IND_TESTE_VENC = "R_Ind_Teste_Venc";
		String R_ALGORITMO_VENC_CARTAO = "R_Algoritmo_Venc_Cartao";				
		String R_QTD_MAX_PARC_DEBITO = "R_Qtd_Max_Parc_Debito";				
		String R_QTD_MAX_PARC_CREDITO = "R_Qtd_Max_Parc_Credito";
		String R_CODS_TRANS = "R_Cods_Trans";
		
		// parametros de debito e credito
		String R_IND_SOLICITA_SENHA = "R_Ind_Solicita_Senha";
		String R_IND_SOLICITA_4_DIGITOS = "R_Ind_Solicita_4_Dig"; 
						
		String colunaCorrente = "";
		
		ParamsTransCheque paramsTrans = null;
		DadosRecebimento dadosRecebimento = null;		

		PreparedStatement pstmtLinhasAut = null;
		PreparedStatement pstmtParamsTransCTF = null;
		ResultSet resLinhasAut = null;
		ResultSet resParamsTransCTF = null;
		
    try{
      
      //verificando o tipo do cheque
    	String tipoCheque = resRecebtoCheque.getString(TIPO_CHEQUE);

    	
    	// Compared ignoring case, so "online" also selects this branch.
    	if("ONLINE".equalsIgnoreCase(tipoCheque)){
    		
    	  //instanciando o recebimento online
				CSIBigDecimal valor = new CSIBigDecimal(resRecebtoCheque.getString(VALOR_RECEBIMENTO));
				RecebimentoChequeOnLine recebimento = new RecebimentoChequeOnLine(valor);
        
    		//preenchendo a super classe
    		//seta acatado
				recebimento.setAcatado(ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(IND_ACATADO)));

    		//seta agencia
				recebimento.setAgencia(resRecebtoCheque.getString(AGENCIA_CHEQUE));    		
    		
    		// The receipt sequence is both the receipt code and the second filter of the
    		// authentication-line query.
    		int seqRecebimento = resRecebtoCheque.getInt(SEQ_RECEBIMENTO);
    		//pega as linhas da autenticacao
			pstmtLinhasAut = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_LINHAS_AUTENTICACAO"));
			//set id entrada
			pstmtLinhasAut = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtLinhasAut, chave,1);
			// The key takes the positions from 1 on; item NSU and receipt sequence go into 5 and
			// 6.
			pstmtLinhasAut.setInt(5, resRecebtoCheque.getInt(NSU_ITEM));
			//seta o seq recebimento
			pstmtLinhasAut.setInt(6, seqRecebimento);
			resLinhasAut = pstmtLinhasAut.executeQuery();
			String[] linhas = criaLinhasAutenticacao(resLinhasAut);
			
			//seta linhas da autenticacao
			recebimento.setAutenticacao(linhas);
    		
			//seta o banco
			recebimento.setBanco(resRecebtoCheque.getString(BANCO_CHEQUE));
			//seta o codigo
			recebimento.setCodigo(seqRecebimento);
			//seta o codigo do cliente
			recebimento.setCodigoCliente(resRecebtoCheque.getString(CODIGO_CLIENTE_CHEQUE));
			//seta o codigo da loja
			recebimento.setCodigoLoja(resRecebtoCheque.getString(NUMERO_LOJA));      		
			//seta a compensacao			
			recebimento.setCompensacao(resRecebtoCheque.getString(NUM_COMPENSACAO_CHEQUE));
			//seta confirmacao de telefone
			recebimento.setConfirmacaoTelefone(ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(IND_CONFIRMACAO_FONE_CHEQUE)));      		
			//seta a conta
			recebimento.setConta(resRecebtoCheque.getString(CONTA_CHEQUE));
			//seta a data do movimento
			recebimento.setDataMovto(ConversorTiposBanco.transformaData(resRecebtoCheque.getDate(DATA_RECEBIMENTO)));
			//seta a data de nasc do cliente
			recebimento.setDataNascimentoCliente(ConversorTiposBanco.transformaData(resRecebtoCheque.getDate(DATA_NASC_CLIENTE_CHEQUE)));      		
			//seta o ddd
			recebimento.setDdd(resRecebtoCheque.getString(DDD_CHEQUE));
			//seta o fone
			recebimento.setFone(resRecebtoCheque.getString(TELEFONE_CHEQUE));
			
			//obtendo os tipos de identificador, codigo, e digito
			CodigoPessoa codPessoa = null;
    		
			// Identifier code and digit are trimmed before use; type "CGC" builds a CGC, "CPF" a
			// CPF, and any other type leaves the identification null.
			String tipoIdf = resRecebtoCheque.getString(TIPO_IDENTIFICADOR);      		
			String codIdf = resRecebtoCheque.getString(IDF_CLIENTE_CHEQUE).trim();      		
			String digIdf = resRecebtoCheque.getString(DIGITO_VERIFICADOR).trim();      		
			if(tipoIdf.equals("CGC")){
				codPessoa = new CGC(codIdf, digIdf);      			
			}
			else if (tipoIdf.equals("CPF")){      			
				codPessoa = new CPF(codIdf, digIdf);      			
			}      		
			//seta o codigo da pessoa
			recebimento.setIdentificacaoPessoa(codPessoa);      		
			//seta o nome do cliente
			recebimento.setNomeCliente(resRecebtoCheque.getString(NOME_CLIENTE_CHEQUE));
			//seta o numero do cheque
			recebimento.setNumCheque(resRecebtoCheque.getString(NUMERO_CHEQUE));
			//seta o numero da identidade
			recebimento.setNumeroIdentidade(resRecebtoCheque.getString(IDENTIDADE_CHEQUE));      		
			//seta a origem do documento
			recebimento.setOrigemDocumento(resRecebtoCheque.getString(ORIGEM_DOCUMENTO_CHEQUE));      		        		
      		//seta o tipo de cartao
			recebimento.setTipoCartao(resRecebtoCheque.getString(TIPO_CARTAO_BANCO_CHEQUE));      		
			//seta o valor
			recebimento.setValor(new CSIBigDecimal(resRecebtoCheque.getString(VALOR_RECEBIMENTO)));
					
			//cria o valor associado ao cheque			
			recebimento.setEfetuadoOnLine(ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(IND_EFETUADO_ONLINE)));      		
			recebimento.setValorPresente(new CSIBigDecimal(resRecebtoCheque.getString(VALOR_PRESENTE)));      		     		
			
			/**
			* pega os parametros da transacao cheque aprovada 
			*/     		
			pstmtParamsTransCTF = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_PARAMS_TRANS_CHEQUE"));
			// Bound the same way as the authentication lines; criaParamsTransCheque returns null
			// when no parameter row exists.
			pstmtParamsTransCTF = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtParamsTransCTF, chave,1);
			pstmtParamsTransCTF.setInt(5, resRecebtoCheque.getInt(NSU_ITEM));      	
			pstmtParamsTransCTF.setInt(6, resRecebtoCheque.getInt(SEQ_RECEBIMENTO));      		
			resParamsTransCTF = pstmtParamsTransCTF.executeQuery();      	      			      	
			paramsTrans = criaParamsTransCheque(con,resParamsTransCTF);  		      		    		    		   		
    		recebimento.setParamTrans(paramsTrans);
    		
    		//instanciando uma autorizadora
    		
    		//seta cod autorizadora
    		com.fensaro.info.administradoras.Autorizadora autorizadora = 
    			new com.fensaro.info.administradoras.Autorizadora ( resRecebtoCheque.getString(R_COD_AUTORIZADORA),
    		//seta o nome autorizadora
					resRecebtoCheque.getString(R_NOME_AUTORIZADORA)); 
    		
    		// The network entity is attached only when its code is present.
    		String codigoVan = resRecebtoCheque.getString(R_COD_VAN);
    		
    		if(codigoVan!=null){
    			Van van = new Van(codigoVan);
    			
    			//seta o nome van
    			van.setNome(resRecebtoCheque.getString(R_NOME_VAN));
    			
    			//seta a van na autorizadora
    			autorizadora.setVan(van);
    		}
    		
    		ParamsDebitoCredito paramsDebitoCredito = null;
    		
    		String ind_senha = resRecebtoCheque.getString(R_IND_SOLICITA_SENHA);
    		String ind_digitos = resRecebtoCheque.getString(R_IND_SOLICITA_4_DIGITOS);
    		
    		// Debit and credit parameters exist only when both indicators are present; otherwise
    		// null goes into the entity parameters.
    		if(ind_senha!=null && ind_digitos!=null){
    			
    			paramsDebitoCredito = new ParamsDebitoCredito(
    					ConversorTiposBanco.stringToBoolean(ind_senha),
    					ConversorTiposBanco.stringToBoolean(ind_digitos));    			
    		}

    		//seta os parametros "proprios de autorizadora"
    		String ind_ver = resRecebtoCheque.getString(R_IND_CALC_DIGITO_VERIFICADOR);
    		String ind_teste = resRecebtoCheque.getString(R_IND_TESTE_VENC);
    		
    		// These labels, R_IND_CALC_DIG_VERIFICADOR and R_Algoritmo_Dig_Ver, differ from the
    		// ones the TEF builders read, so the cheque template must return these exact names;
    		// the entity parameters are set only when both indicators are present.
    		if(ind_ver!=null && ind_teste!=null){		
    			
    			ParametrosAutorizadora parametrosAutorizadora = new ParametrosAutorizadora(
    					ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(R_IND_CALC_DIGITO_VERIFICADOR)),  
    					(byte)resRecebtoCheque.getInt (R_ALGORITMO_DIGITO_VER), 
    					ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(R_IND_TESTE_VENC)),  
    					(byte)resRecebtoCheque.getInt (R_ALGORITMO_VENC_CARTAO),				 
    					paramsDebitoCredito,				
    					(byte)resRecebtoCheque.getInt (R_QTD_MAX_PARC_DEBITO),				
    					(byte)resRecebtoCheque.getInt (R_QTD_MAX_PARC_CREDITO));    			
    			
    			//seta na autorizadora
    			autorizadora.setParametrosAutorizadora(parametrosAutorizadora);    			
    		}
    		
    		String valorTotal = resRecebtoCheque.getString(R_VALOR_TOTAL);
    		CSIBigDecimal valor_Total = null;
    		
    		// The total is optional and reaches the answer as null when missing.
    		if(valorTotal!=null){
    			valor_Total = new CSIBigDecimal(valorTotal);
    		}
    		
    		//dados do CTF
    		RespostaCTF respostaCTF
    		= new RespostaCTF (	resRecebtoCheque.getString(R_NOME_CLIENTE), //nome
    				
    				resRecebtoCheque.getString(R_CODIGO_TRANSACAO), //cod transacao
    				
    				resRecebtoCheque.getString(R_NOME_TRANSACAO),//nome transacao
    				
    				resRecebtoCheque.getString(R_MODALIDADE),//modalidade
    				
    				resRecebtoCheque.getInt(R_NUMERO_PARCELAS),//n parcelas
    				
    				resRecebtoCheque.getString(R_CODIGO_APROVACAO),//cod aprovacao
    				
    				resRecebtoCheque.getString(R_NSU_CTF),//nsu_CTF
    				
    				resRecebtoCheque.getString(R_VALOR_PARCELAS),//valor das parcelas
    				
    				valor_Total,//valor total
    				
    				resRecebtoCheque.getString(R_VALOR_TAXA_JUROS),//valor da taxa de juros
    				
    				resRecebtoCheque.getString(R_NSU_AUTORIZADORA),//nsu na autorizadora
    				
    				resRecebtoCheque.getString(R_CODIGO_PLANO),//codigo plano
    				
    				resRecebtoCheque.getString(R_BIT_62),//bit 62
    				
    				new ChaveString(resRecebtoCheque.getString(R_COD_INST_FINANCEIRA)),//chave de instituicao financeira
    				
    				autorizadora);//autorizadora
    		
    		String autorizacao = resRecebtoCheque.getString(R_IND_AUTORIZACAO);
    		
    		// The authorization flag is set only when present, leaving the answer's default
    		// otherwise.
    		if(autorizacao!=null){
    			respostaCTF.setAutorizacao(ConversorTiposBanco.stringToBoolean(autorizacao));    					
    		}
    		
    		respostaCTF.setFormaPagamento(resRecebtoCheque.getString(R_FORMA_PAGAMENTO));
    		
    		String instituicao = resRecebtoCheque.getString(R_COD_INST_FINANCEIRA);
    		
    		// The constructor already received this institution; the setter repeats it only when
    		// the code is present.
    		if(instituicao!=null){    					
    			respostaCTF.setInstituicaoFinanceira(new ChaveString(instituicao));
    		}
    		
    		respostaCTF.setMensagemCTF(resRecebtoCheque.getString(R_MENSAGEM_CTF));
    		
    		recebimento.setRespostaCTF(respostaCTF);		
    		
    		dadosRecebimento = recebimento;
    	}
    	else{
    		
				// The plain cheque receipt repeats the common fields of the online branch without
				// CTF parameters, entity or answer.
				CSIBigDecimal valor = new CSIBigDecimal(resRecebtoCheque.getString(VALOR_RECEBIMENTO));
    		RecebimentoCheque recebimento = new RecebimentoCheque(valor);
    		int seqRec = resRecebtoCheque.getInt(SEQ_RECEBIMENTO);
    		//preenchendo a super classe
    		//seta acatado
    		recebimento.setAcatado(ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(IND_ACATADO)));
    		//seta agencia
    		recebimento.setAgencia(resRecebtoCheque.getString(AGENCIA_CHEQUE));    		
    		//pega as linhas da autenticacao
			pstmtLinhasAut = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_LINHAS_AUTENTICACAO"));
			//set id entrada
			pstmtLinhasAut = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtLinhasAut, chave,1);
			pstmtLinhasAut.setInt(5, resRecebtoCheque.getInt(NSU_ITEM));
			//seta o seq recebimento
			pstmtLinhasAut.setInt(6, seqRec);
			resLinhasAut = pstmtLinhasAut.executeQuery();
			String[] linhas = criaLinhasAutenticacao(resLinhasAut);		
			//seta linhas da autenticacao
			recebimento.setAutenticacao(linhas);
    		
			//seta o banco
			recebimento.setBanco(resRecebtoCheque.getString(BANCO_CHEQUE));
			//seta o codigo
			recebimento.setCodigo(seqRec);
			//seta o codigo do cliente
			recebimento.setCodigoCliente(resRecebtoCheque.getString(CODIGO_CLIENTE_CHEQUE));
			//seta o codigo da loja
			recebimento.setCodigoLoja(resRecebtoCheque.getString(NUMERO_LOJA));      		
			//seta a compensacao			
			recebimento.setCompensacao(resRecebtoCheque.getString(NUM_COMPENSACAO_CHEQUE));
			//seta confirmacao de telefone
			recebimento.setConfirmacaoTelefone(ConversorTiposBanco.stringToBoolean(resRecebtoCheque.getString(IND_CONFIRMACAO_FONE_CHEQUE)));      		
			//seta a conta
			recebimento.setConta(resRecebtoCheque.getString(CONTA_CHEQUE));
			//seta a data do movimento
			recebimento.setDataMovto(ConversorTiposBanco.transformaData(resRecebtoCheque.getDate(DATA_RECEBIMENTO)));
			//seta a data de nasc do cliente
			recebimento.setDataNascimentoCliente(ConversorTiposBanco.transformaData(resRecebtoCheque.getDate(DATA_NASC_CLIENTE_CHEQUE)));      		
			//seta o ddd
			recebimento.setDdd(resRecebtoCheque.getString(DDD_CHEQUE));
			//seta o fone
			recebimento.setFone(resRecebtoCheque.getString(TELEFONE_CHEQUE));
			//obtendo os tipos de identificador, codigo, e digito
			CodigoPessoa codPessoa = null;
    		
			String tipoIdf = resRecebtoCheque.getString(TIPO_IDENTIFICADOR);      		
			String codIdf = resRecebtoCheque.getString(IDF_CLIENTE_CHEQUE).trim();      		
			String digIdf = resRecebtoCheque.getString(DIGITO_VERIFICADOR).trim();      		
			if(tipoIdf.equals("CGC")){
				codPessoa = new CGC(codIdf, digIdf);      			
			}
			else if (tipoIdf.equals("CPF")){      			
				codPessoa = new CPF(codIdf, digIdf);      			
			}      		
			//seta o codigo da pessoa
			recebimento.setIdentificacaoPessoa(codPessoa);      		
			//seta o nome do cliente
			recebimento.setNomeCliente(resRecebtoCheque.getString(NOME_CLIENTE_CHEQUE));
			//seta o numero do cheque
			recebimento.setNumCheque(resRecebtoCheque.getString(NUMERO_CHEQUE));
			//seta o numero da identidade
			recebimento.setNumeroIdentidade(resRecebtoCheque.getString(IDENTIDADE_CHEQUE));      		
			//seta a origem do documento
			recebimento.setOrigemDocumento(resRecebtoCheque.getString(ORIGEM_DOCUMENTO_CHEQUE));      		        		
      		//seta o tipo de cartao
			recebimento.setTipoCartao(resRecebtoCheque.getString(TIPO_CARTAO_BANCO_CHEQUE));      		
			//seta o valor
			recebimento.setValor(new CSIBigDecimal(resRecebtoCheque.getString(VALOR_RECEBIMENTO)));
    		
    		dadosRecebimento = recebimento;
    	}    	
    	    			
		}
		catch(SQLException sqle){
			// Each exception type gets its own message; colunaCorrente is reported as recorded.
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos tipos de entrega, Coluna correnta = " + colunaCorrente, sqle));			
		}
		catch(ExcecaoDadoInvalido edi){
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de dado invalido, Coluna correnta = " + colunaCorrente, edi));			
		}
		catch(ExcecaoDigitoInvalido edi){
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de digito invalido, Coluna correnta = " + colunaCorrente, edi));			
		}
		catch(ExcecaoObjetoInexistente eoi){
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro de objeto inexistente, Coluna correnta = " + colunaCorrente, eoi));			
		}
		catch(Exception e){
			throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao de recebimento cheque, Coluna correnta = " + colunaCorrente, e));			
		}
		finally{
			// Only one branch runs, so at most one pair of each is open; the helpers skip the
			// nulls.
			closeResultSet(resLinhasAut);
			closeResultSet(resParamsTransCTF);
			closeStatement(pstmtLinhasAut);
			closeStatement(pstmtParamsTransCTF);
		}

		return dadosRecebimento;
	}

    /**
     * cria um recebimento generico utilizando oa informacoes do ResultSet
     *
     * @return DadosRecebimento
     */
    private DadosRecebimento criaRecebimentoGenerico(Connection con, ResultSet resRecebtoGenerico, ChaveTransacao chave)
            throws ExcecaoErroCAD {
        // Builds a generic receipt from the current row, then attaches its generic data set and,
        // when found, one authorization, each loaded by its own query keyed by the transaction and
        // item.
        final String CODIGO_EMPRESA = "CODIGO_EMPRESA";
        final String NUMERO_LOJA = "NUMERO_LOJA";
        final String COD_COMPONENTE = "COD_COMPONENTE";
        final String DATA_TRANSACAO = "DATA_TRANSACAO";
        final String NSU = "NSU";
        final String NSU_ITEM = "NSU_ITEM";
        final String SEQ_RECEBIMENTO = "SEQ_RECEBIMENTO";
        final String IND_RECEBIMENTO_DINHEIRO = "IND_RECEBIMENTO_DINHEIRO";
        final String IND_ENTRADA = "IND_ENTRADA";
        final String VALOR_RECEBIMENTO = "VALOR_RECEBIMENTO";
        final String DATA_RECEBIMENTO = "DATA_RECEBIMENTO";
        final String IND_ACATADO = "IND_ACATADO";
        final String ID_CLIENTE_GENERICO = "ID_CLIENTE_GENERICO";

        String colunaCorrente = "";

        DadosRecebimento dadosRecebimento = null;
        PreparedStatement pstmtDadosGenericos = null;
        PreparedStatement pstmtAutorizacao = null;

        ResultSet resDadosGenericos = null;
        ResultSet resAutorizacao = null;

        try {
            // The receipt sequence becomes the receipt code set near the end.
            int seqRec = resRecebtoGenerico.getInt(SEQ_RECEBIMENTO);
            CSIBigDecimal valor = new CSIBigDecimal(resRecebtoGenerico.getString(VALOR_RECEBIMENTO));

            RecebimentoGenerico recebimento = new RecebimentoGenerico(valor);
            recebimento.setAcatado(
                    (ConversorTiposBanco.stringToBoolean(resRecebtoGenerico.getString(IND_ACATADO))));
            // The date is set only when the conversion yields a value, so a null column keeps the
            // receipt's default.
            if (ConversorTiposBanco.transformaData(resRecebtoGenerico.getDate(DATA_RECEBIMENTO)) != null)
                recebimento.setData(ConversorTiposBanco.transformaData(resRecebtoGenerico.getDate(DATA_RECEBIMENTO)));

            pstmtDadosGenericos =
                    con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_DADOS_GENERICOS"));
            pstmtDadosGenericos =
                    PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtDadosGenericos, chave, 1);
            // Generic data are filtered by item NSU and receipt sequence at positions 5 and 6.
            pstmtDadosGenericos.setInt(5, resRecebtoGenerico.getInt(NSU_ITEM));
            pstmtDadosGenericos.setInt(6, resRecebtoGenerico.getInt(SEQ_RECEBIMENTO));
            resDadosGenericos = pstmtDadosGenericos.executeQuery();
            ConjuntoDadosGenericos conjDadosGenericos = criaConjDadosGenericos(resDadosGenericos);
            recebimento.setDadosGenericos(conjDadosGenericos);

            pstmtAutorizacao =
                    con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_AUTORIZACAO"));
            pstmtAutorizacao =
                    PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtAutorizacao, chave, 1);
            // Authorizations are filtered by the item NSU only, bound as text, so all of the
            // item's authorizations are read and criaAutorizacao keeps the last matching one.
            pstmtAutorizacao.setString(5, resRecebtoGenerico.getString(NSU_ITEM));
            resAutorizacao = pstmtAutorizacao.executeQuery();
            Autorizacao autorizacao = criaAutorizacao(resAutorizacao);

            // With no "C" or "U" authorization row nothing is added.
            if (autorizacao != null)
                recebimento.incluiAutorizacao(autorizacao);

            recebimento.setCodigo(seqRec);
            recebimento.setIdCliente(resRecebtoGenerico.getInt(ID_CLIENTE_GENERICO));

            dadosRecebimento = recebimento;

        } catch (SQLException sqle) {
            // Each exception type is rethrown with its own message.
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                    "erro na criacao dos tipos de entrega, Coluna correnta = " + colunaCorrente, sqle));
        } catch (ExcecaoDadoInvalido esi) {
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal("codigo ou descricao do tipo de entrega invalido", esi));
        } catch (ExcecaoObjetoJaExistente eoje) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("objeto ja existente no conjunto", eoje));
        } catch (ExcecaoObjetoInexistente eoje) {
            throw new ExcecaoErroCAD(
                    new ExcecaoLocal("nao pode inserir elemento repetido na colecao de tipos de entrega", eoje));
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao de recebimento generico", e));
        } finally {
            // Both result sets and statements are closed on every path.
            closeResultSet(resDadosGenericos);
            closeResultSet(resAutorizacao);

            closeStatement(pstmtDadosGenericos);
            closeStatement(pstmtAutorizacao);
        }
        return dadosRecebimento;
    }

    /**
     * cria um recebimento TEF utilizando oa informacoes do ResultSet
     *
     * @return DadosRecebimento
     */
    private DadosRecebimento criaRecebimentoTEF(Connection con, ResultSet resRecebtoTEF, ChaveTransacao chave)
            throws ExcecaoErroCAD {
        // Labels with mixed case; JDBC matches column labels without regard to case.
        final String CODIGO_EMPRESA = "Codigo_Empresa";
        final String NUMERO_LOJA = "Numero_Loja";
        final String COD_COMPONENTE = "Cod_Componente";
        final String DATA_TRANSACAO = "Data_Transacao";
        final String NSU = "NSU";
        final String NSU_ITEM = "NSU_Item";
        final String SEQ_RECEBIMENTO = "Seq_Recebimento";
        final String TIPO_RECEBIMENTO_TEF = "Tipo_Recebimento_TEF";
        final String TIPO_TRANSACAO_CTF = "Tipo_Transacao_CTF";
        final String IND_ENTRADA = "Ind_Entrada";
        final String VALOR_RECEBIMENTO = "Valor_Recebimento";
        final String DATA_RECEBIMENTO = "Data_Recebimento";
        final String IND_ACATADO = "Ind_Acatado";
        final String TIPO_PARAMS_TRANS = "Tipo_Params_Trans";
        final String NUM_TRANS_CTF = "Num_Trans_CTF";
        final String COD_OPER_CTF = "Cod_Oper_CTF";
        final String NUM_DOCUMENTO_CTF = "Num_Documento_CTF";
        final String CODIGO_MOEDA = "Codigo_Moeda";
        final String VALOR_TRANS_CTF = "Valor_Trans_CTF";
        final String BIT_62 = "Bit_62";
        // Parametros Internos CTF
        final String VERSAO_API_CTF = "Versao_API_CTF";
        final String DATA_ABERTURA_COMP_CTF = "Data_Abertura_Comp_CTF";
        final String TIPO_CTF = "Tipo_CTF";
        final String TIMEOUT = "Timeout";
        final String NUM_LOJA_CTF = "Num_Loja_CTF";
        final String NUM_COMPONENTE_CTF = "Num_Componente_CTF";
        final String NUM_ESTABELECIMENTO_CTF = "Num_Estabelecimento_CTF";
        final String SENHA_CRIPTO = "Senha_Cripto";
        final String TIPO_CPF_CGC = "Tipo_Cpf_Cgc";
        final String CPF_CGC = "Cpf_Cgc";
        // tabela RESPOSTA_CTF (Dados Autorizadora)
        final String R_MENSAGEM_CTF = "R_Mensagem_CTF";
        final String R_NOME_CLIENTE = "R_Nome_Cliente";
        final String R_CODIGO_TRANSACAO = "R_Codigo_Transacao";
        final String R_NOME_TRANSACAO = "R_Nome_Transacao";
        final String R_MODALIDADE = "R_Modalidade";
        final String R_NUMERO_PARCELAS = "R_Numero_Parcelas";
        final String R_CODIGO_APROVACAO = "R_Codigo_Aprovacao";
        final String R_NSU_CTF = "R_NSU_CTF";
        final String R_VALOR_PARCELAS = "R_Valor_Parcelas";
        final String R_VALOR_TOTAL = "R_Valor_Total";
        final String R_VALOR_TAXA_JUROS = "R_Valor_Taxa_Juros";
        final String R_NSU_AUTORIZADORA = "R_NSU_Autorizadora";
        final String R_CODIGO_PLANO = "R_Codigo_Plano";
        final String R_FORMA_PAGAMENTO = "R_Forma_Pagamento";
        final String R_COD_AUTORIZADORA = "R_Cod_Autorizadora";
        final String R_NOME_AUTORIZADORA = "R_Nome_Autorizadora";
        final String R_COD_VAN = "R_Cod_VAN";
        final String R_NOME_VAN = "R_Nome_VAN";
        final String R_IND_AUTORIZACAO = "R_Ind_Autorizacao";
        final String R_COD_INST_FINANCEIRA = "R_Cod_Inst_Financeira";
        final String R_BIT_62 = "R_Bit_62";

        // tabela PARAM_AUTORIZADORA
        final String R_IND_CALC_DIGITO_VERIFICADOR = "R_IND_CALC_DIGITO_VERIF";
        final String R_ALGORITMO_DIGITO_VER = "R_Algoritmo_Digito_Ver";
        final String R_IND_TESTE_VENC = "R_Ind_Teste_Venc";
        final String R_ALGORITMO_VENC_CARTAO = "R_Algoritmo_Venc_Cartao";
        final String R_QTD_MAX_PARC_DEBITO = "R_Qtd_Max_Parc_Debito";
        final String R_QTD_MAX_PARC_CREDITO = "R_Qtd_Max_Parc_Credito";
        final String R_CODS_TRANS = "R_Cods_Trans";
        // tabela PARAM_DEBITO_CREDITO
        final String R_IND_SOLICITA_SENHA = "R_Ind_Solicita_Senha";
        final String R_IND_SOLICITA_4_DIGITOS = "R_Ind_Solicita_4_Digitos";
        final String IND_JUROS_TEF_CM = "Ind_Juros_TEF_CM";
        final String IND_LEITURA_TEF_CM = "Ind_Leitura_TEF_CM";
        final String NUM_PARCELAS_TEF_CM = "Num_Parcelas_TEF_CM";
        RecebimentoTEF recebimento = null;
        ResultSet resParamsTrans = null;
        PreparedStatement pstmtParamsTransCTF = null;
        try {
            int nsuItem = resRecebtoTEF.getInt(NSU_ITEM);
            int seqRecbto = resRecebtoTEF.getInt(SEQ_RECEBIMENTO);
            ParamsTransCTF paramsTrans = null;
            // Receipt type "1" is built entirely by criaRecebimentoTEFCreditoMagnetico and
            // returned as is; "2" is debit; any other value, null included, is financing, and
            // these two get the common fields below.
            String tipoRecebtoTEF = resRecebtoTEF.getString(TIPO_RECEBIMENTO_TEF);
            if ("1".equals(tipoRecebtoTEF)) {
                // TEF Credito Magnetico
                recebimento = criaRecebimentoTEFCreditoMagnetico(con, resRecebtoTEF, chave);
            } else {
                if ("2".equals(tipoRecebtoTEF)) {
                    // TEF Debito Magnetico
                    recebimento = new RecebimentoTEFDebitoMagnetico(
                            new CSIBigDecimal(resRecebtoTEF.getString(VALOR_RECEBIMENTO)));
                } else {
                    // TEF Financiamento
                    recebimento = new RecebimentoTEFFinanciamento(new CSIBigDecimal(resRecebtoTEF.getString(VALOR_RECEBIMENTO)));
                }
                recebimento.setAcatado(
                        (ConversorTiposBanco.stringToBoolean(resRecebtoTEF.getString(IND_ACATADO))));
                recebimento.setCodigo(seqRecbto);
                recebimento.setCodigoLoja(resRecebtoTEF.getString(NUM_LOJA_CTF));
                Date dataRecebimento = resRecebtoTEF.getDate(DATA_RECEBIMENTO);
                if (dataRecebimento != null)
                    recebimento.setData(ConversorTiposBanco.transformaData(dataRecebimento));
                recebimento.setDataMovto(ConversorTiposBanco.transformaData(resRecebtoTEF.getDate(DATA_TRANSACAO)));
                try {
                    // The document number must be numeric: "123" gives 123, while null or "12a"
                    // raise NumberFormatException, rethrown as ExcecaoErroCAD.
                    recebimento.setNumCupomFiscal(Long.parseLong(resRecebtoTEF.getString(NUM_DOCUMENTO_CTF)));
                } catch (NumberFormatException e) {
                    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
                }

                // CONSULTA and CONS_TIT share the consultation builder; PAGAMENTO, CARTAO and
                // CHEQUE have their own; any other type leaves the parameters null.
                String tipoParamsTrans = resRecebtoTEF.getString(TIPO_PARAMS_TRANS);
                if ("CONSULTA".equals(tipoParamsTrans) || "CONS_TIT".equals(tipoParamsTrans)) {
                    pstmtParamsTransCTF =
                            con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_PARAMS_TRANS_CONS_CLI"));
                    pstmtParamsTransCTF =
                            PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtParamsTransCTF,
                                    chave, 1);
                    pstmtParamsTransCTF.setInt(5, nsuItem);
                    pstmtParamsTransCTF.setInt(6, seqRecbto);
                    resParamsTrans = pstmtParamsTransCTF.executeQuery();

                    paramsTrans = criaParamsTransConsultaCliente(con, resParamsTrans);

                } else if ("PAGAMENTO".equals(tipoParamsTrans)) {
                    pstmtParamsTransCTF =
                            con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_PARAMS_TRANS_PAGTO"));
                    pstmtParamsTransCTF =
                            PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtParamsTransCTF,
                                    chave, 1);
                    pstmtParamsTransCTF.setInt(5, nsuItem);
                    pstmtParamsTransCTF.setInt(6, seqRecbto);
                    resParamsTrans = pstmtParamsTransCTF.executeQuery();

                    paramsTrans = criaParamsTransPagto(resParamsTrans);

                } else if ("CARTAO".equals(tipoParamsTrans)) {
                    pstmtParamsTransCTF =
                            con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_PARAMS_TRANS_CARTAO"));
                    pstmtParamsTransCTF =
                            PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtParamsTransCTF,
                                    chave, 1);
                    pstmtParamsTransCTF.setInt(5, nsuItem);
                    pstmtParamsTransCTF.setInt(6, seqRecbto);
                    resParamsTrans = pstmtParamsTransCTF.executeQuery();

                    paramsTrans = criaParamsTransaCartao(resParamsTrans);

                } else if ("CHEQUE".equals(tipoParamsTrans)) {
                    pstmtParamsTransCTF =
                            con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_PARAMS_TRANS_CHEQUE"));
                    pstmtParamsTransCTF =
                            PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtParamsTransCTF,
                                    chave, 1);
                    pstmtParamsTransCTF.setInt(5, nsuItem);
                    pstmtParamsTransCTF.setInt(6, seqRecbto);
                    resParamsTrans = pstmtParamsTransCTF.executeQuery();

                    paramsTrans = criaParamsTransCheque(con, resParamsTrans);
                }

                // Parametros Internos

                ParametrosInternosCTF parametrosInternosCTF =
                        new ParametrosInternosCTF(new CSIBigDecimal(resRecebtoTEF.getString(VERSAO_API_CTF)),
                                resRecebtoTEF.getInt(TIPO_CTF), resRecebtoTEF.getInt(TIMEOUT),
                                resRecebtoTEF.getString(NUM_LOJA_CTF), resRecebtoTEF.getString(NUMERO_LOJA),
                                resRecebtoTEF.getString(COD_COMPONENTE),
                                ConversorTiposBanco.transformaData(resRecebtoTEF.getDate(DATA_ABERTURA_COMP_CTF)));
                // The row's operation, internal parameters, document, currency, value, Bit_62 and
                // transaction number are copied into the parameters only when some were built.
                if (paramsTrans != null) {
                    paramsTrans.setOperacao(resRecebtoTEF.getString(COD_OPER_CTF));
                    paramsTrans.setParametrosInternos(parametrosInternosCTF);
                    paramsTrans.setNumDocumento(resRecebtoTEF.getString(NUM_DOCUMENTO_CTF));
                    paramsTrans.setCodigoMoeda(resRecebtoTEF.getInt(CODIGO_MOEDA));
                    paramsTrans.setValor(new CSIBigDecimal(resRecebtoTEF.getString(VALOR_TRANS_CTF)));
                    paramsTrans.setBit62(resRecebtoTEF.getString(BIT_62));
                    paramsTrans.setNumTransacao(resRecebtoTEF.getInt(NUM_TRANS_CTF));
                }
                recebimento.setParamTrans(paramsTrans);

                // bloco de instanciacao de dados
                com.fensaro.info.administradoras.Autorizadora autorizadora =
                        new com.fensaro.info.administradoras.Autorizadora(
                                resRecebtoTEF.getString(R_COD_AUTORIZADORA),
                                resRecebtoTEF.getString(R_NOME_AUTORIZADORA));
                // Unlike the cheque and credit paths, the network entity is always created here,
                // even from a null code.
                Van van = new Van(resRecebtoTEF.getString(R_COD_VAN));
                van.setNome(resRecebtoTEF.getString(R_NOME_VAN));
                autorizadora.setVan(van);
                ParamsDebitoCredito paramsDebitoCredito =
                        new ParamsDebitoCredito(
                                (ConversorTiposBanco.stringToBoolean(resRecebtoTEF.getString(R_IND_SOLICITA_SENHA))),
                                ConversorTiposBanco.stringToBoolean(resRecebtoTEF.getString(R_IND_SOLICITA_4_DIGITOS)));
                ParametrosAutorizadora parametrosAutorizadora =
                        new ParametrosAutorizadora(
                                (ConversorTiposBanco.stringToBoolean(resRecebtoTEF.getString(R_IND_CALC_DIGITO_VERIFICADOR))),
                                (byte) resRecebtoTEF.getInt(R_ALGORITMO_DIGITO_VER),
                                ConversorTiposBanco.stringToBoolean(resRecebtoTEF.getString(R_IND_TESTE_VENC)),
                                (byte) resRecebtoTEF.getInt(R_ALGORITMO_VENC_CARTAO), paramsDebitoCredito,
                                (byte) resRecebtoTEF.getInt(R_QTD_MAX_PARC_DEBITO),
                                (byte) resRecebtoTEF.getInt(R_QTD_MAX_PARC_CREDITO));
                autorizadora.setParametrosAutorizadora(parametrosAutorizadora);
                // R_Valor_Total is parsed without a null test, so debit and financing rows need
                // it.
                RespostaCTF respostaCTF =
                        new RespostaCTF(resRecebtoTEF.getString(R_NOME_CLIENTE),
                                resRecebtoTEF.getString(R_CODIGO_TRANSACAO),
                                resRecebtoTEF.getString(R_NOME_TRANSACAO),
                                resRecebtoTEF.getString(R_MODALIDADE),
                                resRecebtoTEF.getInt(R_NUMERO_PARCELAS),
                                resRecebtoTEF.getString(R_CODIGO_APROVACAO),
                                resRecebtoTEF.getString(R_NSU_CTF),
                                resRecebtoTEF.getString(R_VALOR_PARCELAS),
                                new CSIBigDecimal(resRecebtoTEF.getString(R_VALOR_TOTAL)),
                                resRecebtoTEF.getString(R_VALOR_TAXA_JUROS),
                                resRecebtoTEF.getString(R_NSU_AUTORIZADORA),
                                resRecebtoTEF.getString(R_CODIGO_PLANO),
                                resRecebtoTEF.getString(R_BIT_62),
                                new ChaveString(resRecebtoTEF.getString(R_COD_INST_FINANCEIRA)),
                                autorizadora);
                // Authorization flag, payment form, institution and message are set from the row
                // after the answer is built.
                respostaCTF.setAutorizacao((ConversorTiposBanco.stringToBoolean(resRecebtoTEF.getString(R_IND_AUTORIZACAO))));
                respostaCTF.setFormaPagamento(resRecebtoTEF.getString(R_FORMA_PAGAMENTO));
                respostaCTF.setInstituicaoFinanceira(new ChaveString(resRecebtoTEF.getString(R_COD_INST_FINANCEIRA)));
                respostaCTF.setMensagemCTF(resRecebtoTEF.getString(R_MENSAGEM_CTF));
                recebimento.setRespostaCTF(respostaCTF);
            }
        } catch (SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("erro buscando os dados para montar o RecebimentoCTF", sqle));
        } catch (ExcecaoDadoInvalido edi) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao dos dados da respostaCTF", edi));
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao da respostaCTF", e));
        } finally {
            // Closes the parameter query's result set and statement, if one was opened.
            closeResultSet(resParamsTrans);
            closeStatement(pstmtParamsTransCTF);
        }
        return recebimento;
    }

    /**
     * Builds a magnetic credit receipt from the current row with its installment count, common
     * fields, CTF parameters chosen by Tipo_Params_Trans, the authorizing entity's answer and
     * normalized interest and reading indicators; numbered CSIDebug traces mark each step, so a
     * trace log shows how far a failing call got.
     */
    private RecebimentoTEFCreditoMagnetico criaRecebimentoTEFCreditoMagnetico(
        Connection con, ResultSet resRecebtoTEF, ChaveTransacao chave)
    	throws ExcecaoErroCAD
    {
    	RecebimentoTEFCreditoMagnetico recebimento = null;
        final String CODIGO_EMPRESA = "Codigo_Empresa";
        final String NUMERO_LOJA = "Numero_Loja";
		final String COD_COMPONENTE = "Cod_Componente";
		final String DATA_TRANSACAO = "Data_Transacao";
		final String NSU = "NSU";
		final String NSU_ITEM = "NSU_Item";
		final String SEQ_RECEBIMENTO = "Seq_Recebimento";
        final String TIPO_RECEBIMENTO_TEF = "Tipo_Recebimento_TEF";
        final String TIPO_TRANSACAO_CTF = "Tipo_Transacao_CTF";
        final String IND_ENTRADA = "Ind_Entrada";
        final String VALOR_RECEBIMENTO = "Valor_Recebimento";
        final String DATA_RECEBIMENTO = "Data_Recebimento";
        final String IND_ACATADO = "Ind_Acatado";
        final String TIPO_PARAMS_TRANS = "Tipo_Params_Trans";
        final String NUM_TRANS_CTF = "Num_Trans_CTF";
        final String COD_OPER_CTF = "Cod_Oper_CTF";
        final String NUM_DOCUMENTO_CTF = "Num_Documento_CTF";
        final String CODIGO_MOEDA = "Codigo_Moeda";
        final String VALOR_TRANS_CTF = "Valor_Trans_CTF";
        final String BIT_62 = "Bit_62";
        final String VERSAO_API_CTF = "Versao_API_CTF";
        final String DATA_ABERTURA_COMP_CTF = "Data_Abertura_Comp_CTF";
        final String TIPO_CTF = "Tipo_CTF";
        final String TIMEOUT = "Timeout";
        final String NUM_LOJA_CTF = "Num_Loja_CTF";
        final String NUM_COMPONENTE_CTF = "Num_Componente_CTF";
        final String NUM_ESTABELECIMENTO_CTF = "Num_Estabelecimento_CTF";
        final String SENHA_CRIPTO = "Senha_Cripto";
        final String TIPO_CPF_CGC = "Tipo_Cpf_Cgc";
        final String CPF_CGC = "Cpf_Cgc";
        final String R_MENSAGEM_CTF = "R_Mensagem_CTF";
        final String R_NOME_CLIENTE = "R_Nome_Cliente";
        final String R_CODIGO_TRANSACAO = "R_Codigo_Transacao";
        final String R_NOME_TRANSACAO = "R_Nome_Transacao";
        final String R_MODALIDADE = "R_Modalidade";
        final String R_NUMERO_PARCELAS = "R_Numero_Parcelas";
        final String R_CODIGO_APROVACAO = "R_Codigo_Aprovacao";
        final String R_NSU_CTF = "R_NSU_CTF";
        final String R_VALOR_PARCELAS = "R_Valor_Parcelas";
        final String R_VALOR_TOTAL = "R_Valor_Total";
        final String R_VALOR_TAXA_JUROS = "R_Valor_Taxa_Juros";
        final String R_NSU_AUTORIZADORA = "R_NSU_Autorizadora";
        final String R_CODIGO_PLANO = "R_Codigo_Plano";
        final String R_FORMA_PAGAMENTO = "R_Forma_Pagamento";
        final String R_COD_AUTORIZADORA = "R_Cod_Autorizadora";
        final String R_NOME_AUTORIZADORA = "R_Nome_Autorizadora";
        final String R_COD_VAN = "R_Cod_VAN";
        final String R_NOME_VAN = "R_Nome_VAN";
        final String R_IND_AUTORIZACAO = "R_Ind_Autorizacao";
        final String R_COD_INST_FINANCEIRA = "R_Cod_Inst_Financeira";
        final String R_BIT_62 = "R_Bit_62";
        final String R_IND_CALC_DIGITO_VERIFICADOR = "R_IND_CALC_DIGITO_VERIF";
        final String R_ALGORITMO_DIGITO_VER = "R_Algoritmo_Digito_Ver";
        final String R_IND_TESTE_VENC = "R_Ind_Teste_Venc";
        final String R_ALGORITMO_VENC_CARTAO = "R_Algoritmo_Venc_Cartao";
        final String R_QTD_MAX_PARC_DEBITO = "R_Qtd_Max_Parc_Debito";
        final String R_QTD_MAX_PARC_CREDITO = "R_Qtd_Max_Parc_Credito";
        final String R_CODS_TRANS = "R_Cods_Trans";
        final String R_IND_SOLICITA_SENHA = "R_Ind_Solicita_Senha";
        final String R_IND_SOLICITA_4_DIGITOS = "R_Ind_Solicita_4_Digitos";
        final String IND_JUROS_TEF_CM = "Ind_Juros_TEF_CM";
        final String IND_LEITURA_TEF_CM = "Ind_Leitura_TEF_CM";
        final String NUM_PARCELAS_TEF_CM = "Num_Parcelas_TEF_CM";
        ResultSet resParamsTrans = null;
        PreparedStatement pstmtParamsTransCTF = null;
        
        try
        {	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::1");
        	// Item NSU and receipt sequence are kept for positions 5 and 6 of the parameter query.
        	int nsuItem = resRecebtoTEF.getInt(NSU_ITEM);
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::2");
        	int seqRecbto = resRecebtoTEF.getInt(SEQ_RECEBIMENTO);
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::3");
        	ParamsTransCTF paramsTrans = null;
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::4");
        	CSIBigDecimal val = new CSIBigDecimal( 
        			resRecebtoTEF.getString(VALOR_RECEBIMENTO) );
        	
        	// The installment count comes from NUM_PARCELAS_TEF_CM; getInt gives 0 when it is
        	// NULL.
        	recebimento = new RecebimentoTEFCreditoMagnetico 
				(val, resRecebtoTEF.getInt(NUM_PARCELAS_TEF_CM) ); 	
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::5");
        	recebimento.setAcatado( ConversorTiposBanco.stringToBoolean ( 
        			resRecebtoTEF.getString(IND_ACATADO) ) );
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::6");
        	recebimento.setCodigo(seqRecbto);
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::7");
        	recebimento.setCodigoLoja( resRecebtoTEF.getString(NUM_LOJA_CTF) );
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::8");
        	Date dataRecebimento = resRecebtoTEF.getDate(DATA_RECEBIMENTO);
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::9");
        	// The receipt date is set only when the column has a value.
        	if (dataRecebimento != null)
	        	recebimento.setData(ConversorTiposBanco.transformaData(
	        			resRecebtoTEF.getDate(DATA_RECEBIMENTO)));
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::10");
        	recebimento.setDataMovto(ConversorTiposBanco.transformaData(
					resRecebtoTEF.getDate(DATA_TRANSACAO)));
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::11");
        	String numDoc = resRecebtoTEF.getString(NUM_DOCUMENTO_CTF);
        	long numDocLong = 0;
        	// Unlike criaRecebimentoTEF, a missing or non-numeric document number becomes 0 here
        	// instead of failing.
        	try { numDocLong = Long.parseLong(numDoc); } 
        	catch ( Exception e) {}
        	recebimento.setNumCupomFiscal( numDocLong );
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::12");
        	//atribui os parametros internos CTF        	
        	ParametrosInternosCTF parametrosInternosCTF = 
        		new ParametrosInternosCTF(
        			new CSIBigDecimal(resRecebtoTEF.getString(VERSAO_API_CTF)),
					resRecebtoTEF.getInt (TIPO_CTF),
					resRecebtoTEF.getInt (TIMEOUT),
					resRecebtoTEF.getString(NUM_LOJA_CTF),
					resRecebtoTEF.getString(NUMERO_LOJA),
					resRecebtoTEF.getString(COD_COMPONENTE),
					ConversorTiposBanco.transformaData(
					resRecebtoTEF.getDate(DATA_ABERTURA_COMP_CTF)));
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::13");
        	// The same five parameter types as in criaRecebimentoTEF are recognized; any other
        	// leaves the parameters null.
        	String tipoParamsTrans = resRecebtoTEF.getString(TIPO_PARAMS_TRANS);
        	/*
             * dependendo do tipo, criar o paramsTrans
             */
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::14");
            if ("CONSULTA".equals(tipoParamsTrans) ||
            		"CONS_TIT".equals(tipoParamsTrans))
            {
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::15");
            	pstmtParamsTransCTF = con.prepareStatement(
            			GerenciadorTemplateStatement.getTemplate(
            					"BUSCA_PARAMS_TRANS_CONS_CLI"));
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::16");
            	pstmtParamsTransCTF = PreeencheValoresChaveTransacaoWrapper
            		.getMyInstance().setaValoresChave(pstmtParamsTransCTF, chave, 1);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::17");
            	pstmtParamsTransCTF.setInt(5, nsuItem);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::18");
            	pstmtParamsTransCTF.setInt(6, seqRecbto);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::19");
				resParamsTrans = pstmtParamsTransCTF.executeQuery();
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::20");
				paramsTrans = criaParamsTransConsultaCliente(con,resParamsTrans);
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::21");
            }
            else if ("PAGAMENTO".equals(tipoParamsTrans))
            {
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::22");
            	pstmtParamsTransCTF = con.prepareStatement(
            			GerenciadorTemplateStatement.getTemplate(
            					"BUSCA_PARAMS_TRANS_PAGTO"));
	    		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::23");
            	pstmtParamsTransCTF = PreeencheValoresChaveTransacaoWrapper
            		.getMyInstance().setaValoresChave(pstmtParamsTransCTF, chave, 1);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::24");
            	pstmtParamsTransCTF.setInt(5, nsuItem);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::25");
            	pstmtParamsTransCTF.setInt(6, seqRecbto);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::26");
				resParamsTrans = pstmtParamsTransCTF.executeQuery();
        		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::27");
				paramsTrans = criaParamsTransPagto(resParamsTrans);
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::28");
            }
            else if ("CARTAO".equals(tipoParamsTrans))
            {
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::29");
            	pstmtParamsTransCTF = con.prepareStatement(
            			GerenciadorTemplateStatement.getTemplate(
            					"BUSCA_PARAMS_TRANS_CARTAO"));
        		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::30");
            	pstmtParamsTransCTF = PreeencheValoresChaveTransacaoWrapper
            		.getMyInstance().setaValoresChave(pstmtParamsTransCTF, chave, 1);
        		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::31");
            	pstmtParamsTransCTF.setInt(5, nsuItem);
        		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::32");
            	pstmtParamsTransCTF.setInt(6, seqRecbto);
        		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::33");
	            resParamsTrans = pstmtParamsTransCTF.executeQuery();
    			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::34");
	            paramsTrans = criaParamsTransaCartao(resParamsTrans);
	            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::35");
            }
            else if ("CHEQUE".equals(tipoParamsTrans))
            {
    			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::36");
                pstmtParamsTransCTF = con.prepareStatement(
                			GerenciadorTemplateStatement.getTemplate(
                					"BUSCA_PARAMS_TRANS_CHEQUE"));
                CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::37");
                pstmtParamsTransCTF = PreeencheValoresChaveTransacaoWrapper
                	.getMyInstance().setaValoresChave(pstmtParamsTransCTF, chave, 1);
                CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::38");
                pstmtParamsTransCTF.setInt(5, nsuItem);
                CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::39");
                pstmtParamsTransCTF.setInt(6, seqRecbto);
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::40");
                resParamsTrans = pstmtParamsTransCTF.executeQuery();
                paramsTrans = criaParamsTransCheque(con, resParamsTrans); 
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::41");
            }
            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::42");
            // Operation, internal parameters, document, currency and value are copied; Bit_62 and
            // Num_Trans_CTF are not copied on this path.
            if (paramsTrans != null)
            {	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::43");
            	paramsTrans.setOperacao(resRecebtoTEF.getString(COD_OPER_CTF));
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::44");
		    	paramsTrans.setParametrosInternos(parametrosInternosCTF);
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::45");
		    	paramsTrans.setNumDocumento(resRecebtoTEF.getString(NUM_DOCUMENTO_CTF));
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::46");
				paramsTrans.setCodigoMoeda(resRecebtoTEF.getInt(CODIGO_MOEDA));
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::47");
				paramsTrans.setValor(new CSIBigDecimal(resRecebtoTEF.getString(VALOR_TRANS_CTF)));
				CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::48");
            }
            
            //Cria a Autorizadora
            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::49");
            recebimento.setParamTrans(paramsTrans);
            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::50");
			com.fensaro.info.administradoras.Autorizadora autorizadora =
            	new com.fensaro.info.administradoras.Autorizadora(
            	        resRecebtoTEF.getString(R_COD_AUTORIZADORA),
            	        resRecebtoTEF.getString(R_NOME_AUTORIZADORA));
            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::51");
            String codVan = resRecebtoTEF.getString(R_COD_VAN);
            // The network entity is attached only when its code holds non-blank text, and a null
            // name becomes "".
            if(codVan!=null && !codVan.trim().equals(""))
            {
            	Van van = new Van(codVan);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::52");
            	String nomeVan = resRecebtoTEF.getString(R_NOME_VAN);
            	van.setNome(nomeVan==null?"":nomeVan);
            	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::53");
            	autorizadora.setVan(van);
            }            	

            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::54");
            ParamsDebitoCredito paramsDebitoCredito =
            	new ParamsDebitoCredito(ConversorTiposBanco.stringToBoolean(
            	        resRecebtoTEF.getString(R_IND_SOLICITA_SENHA)), 
            	        ConversorTiposBanco.stringToBoolean(
            	                resRecebtoTEF.getString(R_IND_SOLICITA_4_DIGITOS)));
            CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::55");
			ParametrosAutorizadora parametrosAutorizadora =
                new ParametrosAutorizadora
                	(ConversorTiposBanco.stringToBoolean(
                	        resRecebtoTEF.getString(R_IND_CALC_DIGITO_VERIFICADOR)), 
                	        (byte)resRecebtoTEF.getInt(R_ALGORITMO_DIGITO_VER), 
                	        ConversorTiposBanco.stringToBoolean(
                	                resRecebtoTEF.getString(R_IND_TESTE_VENC)), 
                	                (byte)resRecebtoTEF.getInt(R_ALGORITMO_VENC_CARTAO), 
                	                paramsDebitoCredito, 
                	                (byte)resRecebtoTEF.getInt(R_QTD_MAX_PARC_DEBITO), 
                	                (byte)resRecebtoTEF.getInt(R_QTD_MAX_PARC_CREDITO));
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::56");
			autorizadora.setParametrosAutorizadora(parametrosAutorizadora);
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::57");
			// A null total reaches the answer as null instead of being parsed.
			String valStrTotal = 
				resRecebtoTEF.getString(R_VALOR_TOTAL); 
			RespostaCTF respostaCTF = new RespostaCTF(
			
				resRecebtoTEF.getString(R_NOME_CLIENTE),
				resRecebtoTEF.getString(R_CODIGO_TRANSACAO),
				resRecebtoTEF.getString(R_NOME_TRANSACAO),
				resRecebtoTEF.getString(R_MODALIDADE),
				resRecebtoTEF.getInt(R_NUMERO_PARCELAS),
				resRecebtoTEF.getString(R_CODIGO_APROVACAO), 
				resRecebtoTEF.getString(R_NSU_CTF),
				resRecebtoTEF.getString(R_VALOR_PARCELAS), 
				valStrTotal == null ? null : new CSIBigDecimal(valStrTotal),
				resRecebtoTEF.getString(R_VALOR_TAXA_JUROS), 
				resRecebtoTEF.getString(R_NSU_AUTORIZADORA), 
				resRecebtoTEF.getString(R_CODIGO_PLANO), 
				resRecebtoTEF.getString(R_BIT_62), 
				new ChaveString(resRecebtoTEF.getString(R_COD_INST_FINANCEIRA)), 
				autorizadora);
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::58");
			respostaCTF.setAutorizacao(
				ConversorTiposBanco.stringToBoolean ( 
						resRecebtoTEF.getString(R_IND_AUTORIZACAO) ) );
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::59");
			respostaCTF.setFormaPagamento(
				resRecebtoTEF.getString(R_FORMA_PAGAMENTO) );
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::60");
			respostaCTF.setInstituicaoFinanceira( 
				new ChaveString(resRecebtoTEF.getString(R_COD_INST_FINANCEIRA)));
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::61");
			respostaCTF.setMensagemCTF( resRecebtoTEF.getString(R_MENSAGEM_CTF) );
			CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::62");
			recebimento.setRespostaCTF( respostaCTF );
    		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::63");
    		// indicador de juros fora de 1 e 2 passa a ser 2
    		int tipoJuros = resRecebtoTEF.getInt(IND_JUROS_TEF_CM);
    		if (tipoJuros != 2 
    				&& tipoJuros != 1)
    			tipoJuros = 2;
    		recebimento.setIndicadorJuros(tipoJuros);
    		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::64");
    		// indicador de leitura fora de 1 e 2 passa a ser 1
    		int tipoLeitura = resRecebtoTEF.getInt(IND_LEITURA_TEF_CM);
    		if (tipoLeitura != 2 
    				&& tipoLeitura != 1)
    			tipoLeitura = 1;
    		recebimento.setIndicadorLeitura(tipoLeitura);
    		CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::65");
        }
        catch(SQLException sqle)
        {
        	// Every failure is traced through CSIDebug before being rethrown as ExcecaoErroCAD.
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::SQL EXCEPTION");
        	CSIDebug.println(sqle);
    		throw new ExcecaoErroCAD
    			(new ExcecaoLocal("erro buscando os dados para montar o RecebimentoCTF"
    				, sqle));
        }
        catch(ExcecaoDadoInvalido edi)
        {
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::DADO INVALIDO");
        	CSIDebug.println(edi);
    		throw new ExcecaoErroCAD
    			(new ExcecaoLocal("erro na criacao dos dados da respostaCTF"
    				, edi));
        }
        catch(java.lang.NumberFormatException nfe)
        {
        	// Number format errors raised while building the receipt get their own message.
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::NUMBER FORMAT EXCEPTION");
        	CSIDebug.println(nfe);
    		throw new ExcecaoErroCAD(new ExcecaoLocal
    			("erro na criacao do tipo params trans", nfe));
        }
        catch(Exception e)
        {
        	CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::EXCEPTION");
        	CSIDebug.println(e);
    		throw new ExcecaoErroCAD
    			(new ExcecaoLocal("erro na criacao da respostaCTF"
    				,e));
        }
        finally
        {	
            // Closes the parameter query's result set and statement, if one was opened.
            closeResultSet(resParamsTrans);
            closeStatement(pstmtParamsTransCTF);
        }
        CSIDebug.println("InstanciadorEventoTransacao::criaRecebimentoTEFCreditoMagnetico()::RETORNANDO");
        return recebimento;
    }
}
