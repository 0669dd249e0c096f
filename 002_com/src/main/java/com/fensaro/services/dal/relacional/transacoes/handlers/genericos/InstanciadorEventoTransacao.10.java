package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.administradoras.Van;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFFinanciamento;
import com.fensaro.info.tiposGerais.Autorizacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class InstanciadorEventoTransacao {

    /**
     * cria um recebimento generico utilizando oa informacoes do ResultSet
     *
     * @return DadosRecebimento
     */
    private DadosRecebimento criaRecebimentoGenerico(Connection con, ResultSet resRecebtoGenerico, ChaveTransacao chave)
            throws ExcecaoErroCAD {
        // Only some of these column names are used below; the rest only list the row layout.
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

        // The value is never updated, so error messages built from it always report an empty
        // column name.
        String colunaCorrente = "";

        DadosRecebimento dadosRecebimento = null;
        PreparedStatement pstmtDadosGenericos = null;
        PreparedStatement pstmtAutorizacao = null;

        ResultSet resDadosGenericos = null;
        ResultSet resAutorizacao = null;

        // Every failure in this block, SQL or domain, is wrapped in ExcecaoErroCAD, so callers see
        // a single checked exception type with the cause attached.
        try {
            int seqRec = resRecebtoGenerico.getInt(SEQ_RECEBIMENTO);
            CSIBigDecimal valor = new CSIBigDecimal(resRecebtoGenerico.getString(VALOR_RECEBIMENTO));

            RecebimentoGenerico recebimento = new RecebimentoGenerico(valor);
            recebimento.setAcatado(
                    (ConversorTiposBanco.stringToBoolean(resRecebtoGenerico.getString(IND_ACATADO))));
            // The conversion is done twice, once for the null test and once for the value; with a
            // null date the receipt keeps whatever date its constructor gave it.
            if (ConversorTiposBanco.transformaData(resRecebtoGenerico.getDate(DATA_RECEBIMENTO)) != null)
                recebimento.setData(ConversorTiposBanco.transformaData(resRecebtoGenerico.getDate(DATA_RECEBIMENTO)));

            pstmtDadosGenericos =
                    con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_DADOS_GENERICOS"));
            // The returned statement replaces the one prepared above, so the key helper may hand
            // back a different object. It fills parameters 1 to 4 from the transaction key, which
            // is why the item-level parameters start at 5.
            pstmtDadosGenericos =
                    PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtDadosGenericos, chave, 1);
            // Both item values come straight from the current row, so the cursor must already sit
            // on a valid row when this method is called.
            pstmtDadosGenericos.setInt(5, resRecebtoGenerico.getInt(NSU_ITEM));
            pstmtDadosGenericos.setInt(6, resRecebtoGenerico.getInt(SEQ_RECEBIMENTO));
            resDadosGenericos = pstmtDadosGenericos.executeQuery();
            ConjuntoDadosGenericos conjDadosGenericos = criaConjDadosGenericos(resDadosGenericos);
            recebimento.setDadosGenericos(conjDadosGenericos);

            pstmtAutorizacao =
                    con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_AUTORIZACAO"));
            pstmtAutorizacao =
                    PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtAutorizacao, chave, 1);
            // Here the item number is bound as a string, while the generic-data query binds it as
            // an int. Keep each binding in line with its template's parameter type.
            pstmtAutorizacao.setString(5, resRecebtoGenerico.getString(NSU_ITEM));
            resAutorizacao = pstmtAutorizacao.executeQuery();
            Autorizacao autorizacao = criaAutorizacao(resAutorizacao);

            // A null authorization means the receipt simply carries none; it is not an error.
            if (autorizacao != null)
                recebimento.incluiAutorizacao(autorizacao);

            recebimento.setCodigo(seqRec);
            recebimento.setIdCliente(resRecebtoGenerico.getInt(ID_CLIENTE_GENERICO));

            dadosRecebimento = recebimento;

        } catch (SQLException sqle) {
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
        // The TEF query returns mixed-case column labels. Column lookup by label is normally
        // case-insensitive in JDBC, but match the label spelling the query actually returns.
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
        // Only one params statement is ever opened per call, since the branches are exclusive, so
        // a single variable and one close in finally are enough.
        RecebimentoTEF recebimento = null;
        ResultSet resParamsTrans = null;
        PreparedStatement pstmtParamsTransCTF = null;
        try {
            int nsuItem = resRecebtoTEF.getInt(NSU_ITEM);
            int seqRecbto = resRecebtoTEF.getInt(SEQ_RECEBIMENTO);
            ParamsTransCTF paramsTrans = null;
            String tipoRecebtoTEF = resRecebtoTEF.getString(TIPO_RECEBIMENTO_TEF);
            // Only "1" and "2" are told apart; any other value, null included, builds a financing
            // receipt. The credit-magnetic helper builds the whole object, so the field copying
            // below runs only for debit and financing.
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
                    // The document number must parse as a long. A non-numeric value, or a null
                    // one, raises NumberFormatException, which is wrapped in a failure with an
                    // empty message.
                    recebimento.setNumCupomFiscal(Long.parseLong(resRecebtoTEF.getString(NUM_DOCUMENTO_CTF)));
                } catch (NumberFormatException e) {
                    throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
                }

                String tipoParamsTrans = resRecebtoTEF.getString(TIPO_PARAMS_TRANS);
                // "CONSULTA" and "CONS_TIT" share the client-query template. An unmatched type
                // leaves paramsTrans null, so the receipt is stored with no transaction parameters
                // and the CTF fields below are skipped.
                if ("CONSULTA".equals(tipoParamsTrans) || "CONS_TIT".equals(tipoParamsTrans)) {
                    // All four branches bind the same six parameters: the key in 1 to 4, then item
                    // and sequence in 5 and 6. Only the template and the builder differ between
                    // them.
                    pstmtParamsTransCTF =
                            con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_PARAMS_TRANS_CONS_CLI"));
                    pstmtParamsTransCTF =
                            PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmtParamsTransCTF,
                                    chave, 1);
                    pstmtParamsTransCTF.setInt(5, nsuItem);
                    pstmtParamsTransCTF.setInt(6, seqRecbto);
                    resParamsTrans = pstmtParamsTransCTF.executeQuery();

                    // Each builder receives the result set without next() having been called;
                    // moving the cursor is the builder's job.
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
                // These CTF fields are copied only when a params branch matched; otherwise they
                // are read from the row and thrown away.
                if (paramsTrans != null) {
                    paramsTrans.setOperacao(resRecebtoTEF.getString(COD_OPER_CTF));
                    paramsTrans.setParametrosInternos(parametrosInternosCTF);
                    paramsTrans.setNumDocumento(resRecebtoTEF.getString(NUM_DOCUMENTO_CTF));
                    paramsTrans.setCodigoMoeda(resRecebtoTEF.getInt(CODIGO_MOEDA));
                    // CSIBigDecimal is built from a string column; whether a null column fails
                    // here depends on that class. Any such failure is caught by the general
                    // handler and wrapped.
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
                // The financial-institution code is already passed to the constructor, and it is
                // set again here from the same column as a new key.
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
            closeResultSet(resParamsTrans);
            closeStatement(pstmtParamsTransCTF);
        }
        return recebimento;
    }

}
