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

public class InstanciadorEventoTransacao {
    private static final String BUSCA_ITEM_PRODUTO_FINANC = "BUSCA_ITEM_PRODUTO_FINANC";
    private static InstanciadorEventoTransacao instanciaUnica;
    private static final String BUSCA_ITEM_NAO_CADASTRADO = "BUSCA_ITEM_NAO_CADASTRADO";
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
     * Private constructor; instances come only from inside this class, with instanciaUnica as the
     * shared slot.
     */
    private InstanciadorEventoTransacao() {
    }


    /**
     * Builds the client query parameters from the current row of resParamsTransCTF, choosing the
     * subclass by Tipo_Params_Trans. Any failure is rethrown as ExcecaoErroCAD. The title
     * statement and result set opened here are always closed in finally.
     */
    private ParamsTransConsultaCliente criaParamsTransConsultaCliente(Connection con, ResultSet resParamsTransCTF) throws ExcecaoErroCAD {
        // These local names shadow the class constants of the same name and hold the mixed-case
        // column labels used in this method.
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

        // colCorr is updated before every column read so that a SQLException message names the
        // column being read when it failed; keep the assignment ahead of each getter.
        String colCorr = "";
        ResultSet resParamsTit = null;
        PreparedStatement pstmtParamsTransCTF = null;
        try {
            // Only the first row of the given result set is used; with no rows the method returns
            // null. The outer result set is not closed here, so the caller still owns it.
            if (resParamsTransCTF.next()) {


                {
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
                    // Decimal columns are read as strings and handed to CSIBigDecimal; a null or
                    // non-numeric value makes the constructor fail, which falls into the generic
                    // catch rather than the SQL one.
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


                    // Only three type codes are recognised; any other value, including null,
                    // leaves the result null even though a row was read.
                    if ("CONSULTA".equals(tipo_params_trans)) {
                        // The query types are built with empty strings, zero and nulls for the
                        // constructor fields that this row does not supply; only the NSU and card
                        // come from the database.
                        ParamsTransConsultaCliente p = new ParamsTransConsultaCliente(nsu, "", "", 0, null, null, cartao);
                        p.setCreditosHaver(creditos_haver);
                        p.setCreditosJuros(creditos_juros);
                        p.setNomeCliente(nome_cliente);
                        p.setSaldoDisponivel(saldo_disponivel);
                        paramsTransCTF = p;
                    }
                    else if ("CONS_LIM".equals(tipo_params_trans)) {
                        // The limit query repeats the base fields and adds the limit value read
                        // above.
                        ParamsTransConsultaLimiteCliente p = new ParamsTransConsultaLimiteCliente(nsu, "", "", 0, null, null, cartao);
                        p.setCreditosHaver(creditos_haver);
                        p.setCreditosJuros(creditos_juros);
                        p.setNomeCliente(nome_cliente);
                        p.setSaldoDisponivel(saldo_disponivel);
                        p.setLimite(limite);
                        paramsTransCTF = p;
                    }
                    else if ("CONS_TIT".equals(tipo_params_trans)) {
                        // The title query type also takes the item consulted, and is the only
                        // branch that runs a second query.
                        ParamsTransConsultaTitulosCliente p = new ParamsTransConsultaTitulosCliente(nsu, "", "", 0, null, null, cartao, item_consulta);
                        p.setCreditosHaver(creditos_haver);
                        p.setCreditosJuros(creditos_juros);
                        p.setNomeCliente(nome_cliente);
                        p.setSaldoDisponivel(saldo_disponivel);
                        p.setQuantidadeEmAberto(qtd_em_aberto);
                        p.setQuantidadeRetornados(qtd_retornados);
                        com.fensaro.info.transacoes.ChaveTransacao chave;
                        // The key is read again from the outer row rather than reusing the locals
                        // above; it holds the same date, component, NSU and store values.
                        chave = new ChaveTransacao(ConversorTiposBanco.transformaData(resParamsTransCTF.getDate(DATA_TRANSACAO))
                            , resParamsTransCTF.getString(COD_COMPONENTE)
                            , resParamsTransCTF.getInt(NSU)
                            , resParamsTransCTF.getString(NUMERO_LOJA));


                        pstmtParamsTransCTF = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(
                            BUSCA_PARAMS_TRANS_TITULOS));
                        // Preenche a chave da transacao no statement
                        pstmtParamsTransCTF = PreeencheValoresChaveTransacaoWrapper.
                            getMyInstance().setaValoresChave(
                                pstmtParamsTransCTF, chave, 1);

                        // Parameters 1 to 4 are filled by setaValoresChave starting at index 1, so
                        // the item NSU and receipt sequence must stay at 5 and 6 to match the
                        // BUSCA_PARAMS_TRANS_TITULOS template.
                        pstmtParamsTransCTF.setInt(5, nsu_item);
                        pstmtParamsTransCTF.setInt(6, seq_recebimento);
                        resParamsTit = pstmtParamsTransCTF.executeQuery();

                        // Fixed capacity of 100; a 101st title row would throw
                        // ArrayIndexOutOfBoundsException, which the generic catch wraps as a
                        // creation error. Unused slots stay null, so consumers of getTitulos must
                        // stop at the first null or use the returned quantity fields.
                        ParamsTitulo[] paramsTitulos = new ParamsTitulo[100];
                        int i = 0;
                        while (resParamsTit.next()) {
                            colCorr = TIPO_PARAMS_TRANS;
                            // The title number is read from the Tipo_Params_Trans column of the
                            // title query, not from the Numero column declared above; colCorr
                            // reports that same column if the read fails.
                            String numero = resParamsTit.getString(TIPO_PARAMS_TRANS);
                            colCorr = VALOR_ENCARGOS;
                            CSIBigDecimal Valor_Encargos = new CSIBigDecimal(resParamsTit.getString(VALOR_ENCARGOS));
                            colCorr = VALOR_SALDO;
                            CSIBigDecimal Valor_Saldo = new CSIBigDecimal(resParamsTit.getString(VALOR_SALDO));
                            colCorr = DATA_VENCIMENTO;
                            com.fensaro.info.datas.Data Data_Vencimento = ConversorTiposBanco.transformaData(resParamsTit.getDate(DATA_VENCIMENTO));

                            paramsTitulos[i] = new ParamsTitulo(numero, Data_Vencimento, Valor_Saldo, Valor_Encargos);
                            i++;
                        } // fim do while resParamsTit.next()
                        p.setTitulos(paramsTitulos);
                        paramsTransCTF = p;
                    }

                }

            } // fim do if resParamsTransCTF.next()
        }
        catch (SQLException sqle) {
            // SQL failures carry the last column attempted; every other exception is reported as a
            // generic creation error without a column.
            throw new ExcecaoErroCAD(new ExcecaoLocal("erro buscando os dados para montar o RecebimentoCTF colCorr = " + colCorr, sqle));
        }
        catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("erro na criacao da respostaCTF", e));
        }
        finally {
            // The result set is closed before its statement; both helpers are called even when the
            // title branch never ran and the references are still null.
            closeResultSet(resParamsTit);
            closeStatement(pstmtParamsTransCTF);
        }
        return paramsTransCTF;
    }
}
