/*
 * Copies rows of fiscal movement queries into typed data objects, one record layout per method
 * (R54, R60A, R60D, R60M, R60I, R60R, R61, R61R, R75). Each fill method reads the row the
 * ResultSet cursor already points at, wraps every column in a new DadoLong, DadoString, DadoDouble
 * or DadoData, and hands it to the matching setter. The two public search methods for R61 and R61R
 * pass a store, component and date range to buscaMovimentoPeriodo with a query key and return its
 * iterator, or null if that call fails. No state is kept between calls; each method works only on
 * its arguments.
 */
package com.fensaro.services.dal.relacional.fiscal;

import com.fensaro.info.datas.Data;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R54;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60A;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60D;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60I;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60M;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R60R;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R61;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R61R;
import com.fensaro.info.fiscal.DadosFiscalMovimentoPeriodo_R75;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfaces.fiscal.IntRepositorioFiscal;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Relational repository for fiscal data; the inherited buscaMovimentoPeriodo runs the keyed
 * queries, and the private fill methods map their rows into the DadosFiscalMovimentoPeriodo_*
 * types.
 */
public class RepositorioFiscalRelacional
        extends RepositorioRelacionalGenerico
        implements IntRepositorioFiscal, IntMapeadorResultSetDadosGerais
{
    //************************************************************
    // Metodos de preenchimento dos objetos de dados
    //************************************************************

    private void preencheDadosMovimentoPeriodoR54(ResultSet rs, DadosFiscalMovimentoPeriodo_R54 dados)
            throws SQLException, ExcecaoErroCAD
    {
        // R54 mapping: the caller must already have moved the cursor onto a row with next(), since
        // no cursor movement happens here. Per JDBC, getLong returns 0 for SQL NULL while
        // getString returns null, so absent numbers arrive as 0 but absent series or CST arrive as
        // null.
        DadoLong cnpjRemetente = new DadoLong();
        cnpjRemetente.setValor(rs.getLong("CNPJREMETENTE"));
        dados.setCnpjRemetente(cnpjRemetente);

        DadoLong modeloNF = new DadoLong();
        modeloNF.setValor(rs.getLong("MODELONF"));
        dados.setModeloNF(modeloNF);

        DadoString serieNF = new DadoString();
        serieNF.setValor(rs.getString("SERIE"));
        dados.setSerieNF(serieNF);

        DadoLong numeroNF = new DadoLong();
        numeroNF.setValor(rs.getLong("NUMNOTA"));
        dados.setNumeroNF(numeroNF);

        DadoLong cfop = new DadoLong();
        cfop.setValor(rs.getLong("CFOP"));
        dados.setCfop(cfop);

        DadoString cst = new DadoString();
        cst.setValor(rs.getString("CST"));
        dados.setCst(cst);

        DadoLong numeroItem = new DadoLong();
        numeroItem.setValor(rs.getLong("NUM_SEQ_PRODUTO"));
        dados.setNumeroItem(numeroItem);

        DadoString codigoProduto = new DadoString();
        codigoProduto.setValor(rs.getString("CODIGO_PRODUTO"));
        dados.setCodigoProduto(codigoProduto);

        DadoLong qtdProduto = new DadoLong();
        qtdProduto.setValor(rs.getLong("QTD_VENDIDA"));
        dados.setQtdProduto(qtdProduto);

        // Amounts are read with getLong, so a NULL discount and a real zero discount both reach
        // the data object as 0 and cannot be told apart later.
        DadoLong valorProduto = new DadoLong();
        valorProduto.setValor(rs.getLong("VALOR_PRODUTO"));
        dados.setValorProduto(valorProduto);

        DadoLong valorDesconto = new DadoLong();
        valorDesconto.setValor(rs.getLong("VALOR_DESCONTO"));
        dados.setValorDesconto(valorDesconto);

        DadoLong baseCalculoICMS = new DadoLong();
        baseCalculoICMS.setValor(rs.getLong("BASE_ICMS"));
        dados.setBaseCalculoICMS(baseCalculoICMS);

        DadoLong baseCalculoICMSSubTrib = new DadoLong();
        baseCalculoICMSSubTrib.setValor(rs.getLong("BASE_ICMS_SUBST"));
        dados.setBaseCalculoICMSSubTrib(baseCalculoICMSSubTrib);

        DadoLong valorIPI = new DadoLong();
        valorIPI.setValor(rs.getLong("VALOR_IPI"));
        dados.setValorIPI(valorIPI);

        // The ICMS rate is also taken as a long, so it carries whatever scale the column holds,
        // with no conversion here.
        DadoLong aliquotaICMS = new DadoLong();
        aliquotaICMS.setValor(rs.getLong("ALIQUOTA_ICMS"));
        dados.setAliquotaICMS(aliquotaICMS);
    }

    private void preencheDadosMovimentoPeriodoR60A(ResultSet rs, DadosFiscalMovimentoPeriodo_R60A dados)
            throws SQLException, ExcecaoErroCAD
    {
        // R60A mapping; the java.sql.Date is passed through ConversorTiposBanco.transformaData
        // before wrapping, so DadoData holds the project's own Data type. Lower-case labels work
        // alongside the upper-case ones in R54 because JDBC matches column labels
        // case-insensitively.
        DadoData dataTransacao = new DadoData();
        dataTransacao.setValor(
                ConversorTiposBanco.transformaData(rs.getDate("data_transacao")));
        dados.setDataTransacao(dataTransacao);

        DadoString numeroSerieFabricacao = new DadoString();
        numeroSerieFabricacao.setValor(rs.getString("num_serie_ecf"));
        dados.setNumeroSerieFabricacao(numeroSerieFabricacao);

        DadoString situacaoTributaria = new DadoString();
        situacaoTributaria.setValor(rs.getString("sit_tributaria"));
        dados.setSituacaoTributaria(situacaoTributaria);

        // The partial accumulated value is read as a long; SQL NULL becomes 0.
        DadoLong valorAcumuladoParcial = new DadoLong();
        valorAcumuladoParcial.setValor(rs.getLong("valor_acumulado"));
        dados.setValorAcumuladoParcial(valorAcumuladoParcial);
    }

    private void preencheDadosMovimentoPeriodoR60D(ResultSet rs, DadosFiscalMovimentoPeriodo_R60D dados)
            throws SQLException, ExcecaoErroCAD
    {
        // R60D mapping: same date and ECF serial handling as R60A, plus per-product quantity, net
        // total, ICMS base, tax situation and ICMS value.
        DadoData dataTransacao = new DadoData();
        dataTransacao.setValor(
                ConversorTiposBanco.transformaData(rs.getDate("data_transacao")));
        dados.setDataTransacao(dataTransacao);

        DadoString numeroSerieFabricacao = new DadoString();
        numeroSerieFabricacao.setValor(rs.getString("num_serie_ecf"));
        dados.setNumeroSerieFabricacao(numeroSerieFabricacao);

        DadoString codigoProduto = new DadoString();
        codigoProduto.setValor(rs.getString("codigo_produto"));
        dados.setCodigoProduto(codigoProduto);

        DadoLong quantidade = new DadoLong();
        quantidade.setValor(rs.getLong("quantidade"));
        dados.setQuantidade(quantidade);

        DadoLong valorTotalLiquido = new DadoLong();
        // The net item total comes from the total_item column, which the R60R mapping also reads
        // for its net value.
        valorTotalLiquido.setValor(rs.getLong("total_item"));
        dados.setValorTotalLiquido(valorTotalLiquido);

        DadoLong baseCalculoICMS = new DadoLong();
        baseCalculoICMS.setValor(rs.getLong("base_icms"));
        dados.setBaseCalculoICMS(baseCalculoICMS);

        DadoString situacaoTributaria = new DadoString();
        situacaoTributaria.setValor(rs.getString("sit_tributaria"));
        dados.setSituacaoTributaria(situacaoTributaria);

        DadoLong valorICMS = new DadoLong();
        valorICMS.setValor(rs.getLong("valor_icms"));
        dados.setValorICMS(valorICMS);
    }

    private void preencheDadosMovimentoPeriodoR60M(ResultSet rs, DadosFiscalMovimentoPeriodo_R60M dados)
            throws SQLException, ExcecaoErroCAD
    {
        // R60M mapping: one row per ECF and day, holding the counters that bound the day and the
        // gross and grand-total values.
        DadoData dataTransacao = new DadoData();
        dataTransacao.setValor(
                ConversorTiposBanco.transformaData(rs.getDate("data_transacao")));
        dados.setDataTransacao(dataTransacao);

        DadoString numeroSerieFabricacao = new DadoString();
        numeroSerieFabricacao.setValor(rs.getString("num_serie_ecf"));
        dados.setNumeroSerieFabricacao(numeroSerieFabricacao);

        DadoLong numeroOrdemEquip = new DadoLong();
        // The cod_componente column supplies the equipment order number.
        numeroOrdemEquip.setValor(rs.getLong("cod_componente"));
        dados.setNumeroOrdemEquip(numeroOrdemEquip);

        DadoString codigoModeloDocFiscal = new DadoString();
        codigoModeloDocFiscal.setValor(rs.getString("modelo_documento"));
        dados.setCodigoModeloDocFiscal(codigoModeloDocFiscal);

        // The first and last COO of the day come from coo_inicial and coo_final as two separate
        // longs; nothing here checks that the start is not greater than the end.
        DadoLong cooInicioDia = new DadoLong();
        cooInicioDia.setValor(rs.getLong("coo_inicial"));
        dados.setCooInicioDia(cooInicioDia);

        DadoLong cooFimDia = new DadoLong();
        cooFimDia.setValor(rs.getLong("coo_final"));
        dados.setCooFimDia(cooFimDia);

        DadoLong numeroCRZ = new DadoLong();
        numeroCRZ.setValor(rs.getLong("crz"));
        dados.setNumeroCRZ(numeroCRZ);

        DadoLong valorAcumuladoCRO = new DadoLong();
        valorAcumuladoCRO.setValor(rs.getLong("cro"));
        dados.setValorAcumuladoCRO(valorAcumuladoCRO);

        DadoLong valorVendaBruta = new DadoLong();
        valorVendaBruta.setValor(rs.getLong("valor_venda_bruta"));
        dados.setValorVendaBruta(valorVendaBruta);

        DadoLong valorTotGeralEquip = new DadoLong();
        valorTotGeralEquip.setValor(rs.getLong("gt_dia"));
        dados.setValorTotGeralEquip(valorTotGeralEquip);
    }

    private void preencheDadosMovimentoPeriodoR60I(ResultSet rs, DadosFiscalMovimentoPeriodo_R60I dados)
            throws SQLException, ExcecaoErroCAD
    {
        // R60I mapping: unlike the other records, each numeric column is read inside its own
        // try/catch, while the date and string columns are not.
        DadoData dataTransacao = new DadoData();
        dataTransacao.setValor(
                ConversorTiposBanco.transformaData(rs.getDate("data_transacao")));
        dados.setDataTransacao(dataTransacao);

        DadoString numeroSerieFabricacao = new DadoString();
        numeroSerieFabricacao.setValor(rs.getString("num_serie_ecf"));
        dados.setNumeroSerieFabricacao(numeroSerieFabricacao);

        DadoString codigoModeloDocFiscal = new DadoString();
        codigoModeloDocFiscal.setValor(rs.getString("modelo_documento"));
        dados.setCodigoModeloDocFiscal(codigoModeloDocFiscal);

        DadoLong coo = new DadoLong();
        // Any Exception from getLong, such as a query without a coo column or a value the driver
        // cannot convert, is replaced by 0, so the row is still filled. For example, a result set
        // lacking coo yields a DadoLong of 0 and mapping goes on to numero_item.
        try{ coo.setValor(rs.getLong("coo")); }
        catch(Exception e){ coo.setValor( 0L );  }
        dados.setCoo(coo);

        DadoLong numeroItem = new DadoLong();
        try{ numeroItem.setValor(rs.getLong("numero_item")); }
        catch(Exception e){ numeroItem.setValor( 0L );  }
        dados.setNumeroItem(numeroItem);

        DadoString codigoProduto = new DadoString();
        // The string columns are unguarded, so a missing codigo_produto throws SQLException out of
        // this method and leaves the data object only partly filled.
        codigoProduto.setValor(rs.getString("codigo_produto"));
        dados.setCodigoProduto(codigoProduto);

        DadoLong quantidade = new DadoLong();
        try{ quantidade.setValor(rs.getLong("quantidade")); }
        catch(Exception e){ quantidade.setValor( 0L );  }
        dados.setQuantidade(quantidade);

        DadoLong valorLiquido = new DadoLong();
        // The net value comes from val_tot_item here, whereas R60D and R60R read total_item.
        try{ valorLiquido.setValor(rs.getLong("val_tot_item")); }
        catch(Exception e){ valorLiquido.setValor( 0L );  }
        dados.setValorLiquido(valorLiquido);

        DadoLong baseCalculoICMS = new DadoLong();
        try{ baseCalculoICMS.setValor(rs.getLong("base_icms")); }
        catch(Exception e){ baseCalculoICMS.setValor( 0L );  }
        dados.setBaseCalculoICMS(baseCalculoICMS);

        DadoString situacaoTributaria = new DadoString();
        situacaoTributaria.setValor(rs.getString("sit_tributaria"));
        dados.setSituacaoTributaria(situacaoTributaria);

        DadoLong valorICMS = new DadoLong();
        try{ valorICMS.setValor(rs.getLong("valor_icms")); }
        catch(Exception e){ valorICMS.setValor( 0L );  }
        dados.setValorICMS(valorICMS);
    }

    private void preencheDadosMovimentoPeriodoR60R(ResultSet rs, DadosFiscalMovimentoPeriodo_R60R dados)
            throws SQLException, ExcecaoErroCAD {
        // R60R mapping: a monthly summary per product, with no date or ECF serial. The month/year
        // arrives as a single long from mes_ano_emissao.
        DadoLong mesAnoEmissao = new DadoLong();
        mesAnoEmissao.setValor(rs.getLong("mes_ano_emissao"));
        dados.setMesAnoEmissao(mesAnoEmissao);

        DadoString codigoProduto = new DadoString();
        codigoProduto.setValor(rs.getString("codigo_produto"));
        dados.setCodigoProduto(codigoProduto);

        DadoLong quantidade = new DadoLong();
        quantidade.setValor(rs.getLong("quantidade"));
        dados.setQuantidade(quantidade);

        DadoLong valorLiquido = new DadoLong();
        valorLiquido.setValor(rs.getLong("total_item"));
        dados.setValorLiquido(valorLiquido);

        DadoLong baseCalculoICMS = new DadoLong();
        baseCalculoICMS.setValor(rs.getLong("base_icms"));
        dados.setBaseCalculoICMS(baseCalculoICMS);

        DadoString situacaoTributaria = new DadoString();
        situacaoTributaria.setValor(rs.getString("sit_tributaria"));
        dados.setSituacaoTributaria(situacaoTributaria);
    }

    // REGISTRO 61
    public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R61(String loja
                                                                    ,String componente
                                                                    ,Data dataInicio
                                                                    ,Data dataFim) throws ExcecaoErroCAD
    {
        // Starts as null and stays null if the search throws, which is how a failure reaches the
        // caller.
        IteratorConsultaRelacional iterator = null;

        try
        {
            // Only the query key tells the inherited search which statement to run; the store,
            // component and date range pass through unchanged.
            iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R61");
        }
        catch(Exception e)
        {
            // Every Exception is printed and swallowed, so this method does not rethrow
            // ExcecaoErroCAD from the search. Callers must test the result for null before
            // iterating.
            CSIDebug.println(e);
        }

        return iterator;
    }

    private void preencheDadosMovimentoPeriodoR61(ResultSet rs, DadosFiscalMovimentoPeriodo_R61 dados) throws SQLException, ExcecaoErroCAD
    {
        // R61 mapping: column labels are in mixed case and the monetary fields use getDouble, so
        // fractional amounts are kept, unlike the long-valued R54 and R60 records. SQL NULL still
        // reads as 0.0.
        DadoData dataEmissao = new DadoData();
        dataEmissao.setValor( ConversorTiposBanco.transformaData(rs.getDate("DataDeEmissao")) );
        dados.setDataEmissao(dataEmissao);

        DadoLong modelo = new DadoLong();
        modelo.setValor( rs.getLong("Modelo") );
        dados.setModelo(modelo);

        DadoString serie = new DadoString();
        serie.setValor( rs.getString("Serie") );
        dados.setSerie(serie);

        DadoString subSerie = new DadoString();
        subSerie.setValor( rs.getString("Subserie") );
        dados.setSubSerie(subSerie);

        // The initial and final order numbers are stored as two independent longs, with no range
        // check.
        DadoLong numeroInicialOrdem = new DadoLong();
        numeroInicialOrdem.setValor( rs.getLong("NumeroInicialDeOrdem") );
        dados.setNumeroInicialOrdem(numeroInicialOrdem);

        DadoLong numeroFinalOrdem = new DadoLong();
        numeroFinalOrdem.setValor( rs.getLong("NumeroFinalDeOrdem") );
        dados.setNumeroFinalOrdem(numeroFinalOrdem);

        DadoDouble valorTotal = new DadoDouble();
        valorTotal.setValor( rs.getDouble("ValorTotal") );
        dados.setValorTotal(valorTotal);

        DadoDouble baseCalculoICMS = new DadoDouble();
        baseCalculoICMS.setValor( rs.getDouble("BaseDeCalculoICMS") );
        dados.setBaseCalculoICMS(baseCalculoICMS);

        DadoDouble valorICMS = new DadoDouble();
        valorICMS.setValor( rs.getDouble("ValorDoICMS") );
        dados.setValorICMS(valorICMS);

        DadoDouble isentaOuNaoTributadas = new DadoDouble();
        isentaOuNaoTributadas.setValor( rs.getDouble("IsentaOuNaoTributadas") );
        dados.setIsentaOuNaoTributadas(isentaOuNaoTributadas);

        DadoDouble outras = new DadoDouble();
        outras.setValor( rs.getDouble("Outras") );
        dados.setOutras(outras);

        // The rate is a double too, so a value such as 17.5 is kept exactly as the driver returns
        // it.
        DadoDouble aliquota = new DadoDouble();
        aliquota.setValor( rs.getDouble("Aliquota") );
        dados.setAliquota(aliquota);

    }

    // REGISTRO 61R
    public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R61R(String loja
                                                                    ,String componente
                                                                    ,Data dataInicio
                                                                    ,Data dataFim) throws ExcecaoErroCAD
    {
        // R61R search: identical in flow to the R61 search, differing only in the query key, so it
        // also returns null after printing any failure.
        IteratorConsultaRelacional iterator = null;

        try
        {
            iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R61R");
        }
        catch(Exception e)
        {
            CSIDebug.println(e);
        }

        return iterator;
    }

    private void preencheDadosMovimentoPeriodoR61R(ResultSet rs, DadosFiscalMovimentoPeriodo_R61R dados) throws SQLException, ExcecaoErroCAD
    {
        // R61R mapping: the first field is a string marker read before the month/year, product and
        // amount columns.
        DadoString mestreAnaliticoResumo = new DadoString();
        // The label contains an accented i, written as a Unicode escape, so the query must expose
        // a column with exactly that accented name or getString fails.
        mestreAnaliticoResumo.setValor( rs.getString("MestreAnal\u00edticoResumo") );
        dados.setMestreAnaliticoResumo(mestreAnaliticoResumo);

        DadoLong mesAnoEmissao = new DadoLong();
        mesAnoEmissao.setValor( rs.getLong("MesAnoEmissao") );
        dados.setMesAnoEmissao(mesAnoEmissao);

        // Here the product code is read as a long, unlike the string product codes of the other
        // records, so a code held as a number loses any leading zeros.
        DadoLong CodigoProduto = new DadoLong();
        CodigoProduto.setValor( rs.getLong("CodigoProduto") );
        dados.setCodigoProduto(CodigoProduto);

        // Quantity, gross value, ICMS base and rate are doubles, so fractional quantities survive.
        DadoDouble quantidade = new DadoDouble();
        quantidade.setValor( rs.getDouble("Quantidade") );
        dados.setQuantidade(quantidade);

        DadoDouble valorBrutoProduto = new DadoDouble();
        valorBrutoProduto.setValor( rs.getDouble("ValorBrutoProduto") );
        dados.setValorBrutoProduto(valorBrutoProduto);

        DadoDouble baseDeCalculoICMS = new DadoDouble();
        baseDeCalculoICMS.setValor( rs.getDouble("BaseDeCalculoICMS") );
        dados.setBaseDeCalculoICMS(baseDeCalculoICMS);

        DadoDouble aliquotaProduto = new DadoDouble();
        aliquotaProduto.setValor( rs.getDouble("AliquotaProduto") );
        dados.setAliquotaProduto(aliquotaProduto);
    }

    // REGISTRO 75
    private void preencheDadosMovimentoPeriodoR75(ResultSet rs, DadosFiscalMovimentoPeriodo_R75 dados)
            throws SQLException, ExcecaoErroCAD {
        // R75 mapping: product master data (code, NCM, description, sales unit) plus the IPI and
        // ICMS rates and the reduction, all read from the current row.
        DadoString codigoProduto = new DadoString();
        codigoProduto.setValor(rs.getString("codigo_produto"));
        dados.setCodigoProduto(codigoProduto);

        DadoString codigoNCM = new DadoString();
        codigoNCM.setValor(rs.getString("codigo_ncm"));
        dados.setCodigoNCM(codigoNCM);

        DadoString descricaoProduto = new DadoString();
        descricaoProduto.setValor(rs.getString("desc_completa"));
        dados.setDescricaoProduto(descricaoProduto);

        DadoString unidade = new DadoString();
        // The unit is taken from cod_und_emb_venda, the sales packaging unit column.
        unidade.setValor(rs.getString("cod_und_emb_venda"));
        dados.setUnidade(unidade);

        DadoLong aliquotaIPI = new DadoLong();
        aliquotaIPI.setValor(rs.getLong("aliquota_ipi"));
        dados.setAliquotaIPI(aliquotaIPI);

        DadoLong aliquotaICMS = new DadoLong();
        aliquotaICMS.setValor(rs.getLong("aliquota_icms"));
        dados.setAliquotaICMS(aliquotaICMS);

        // The reduction of the ICMS base is read as a long, so a NULL reduction reads as 0.
        DadoLong reducaoICMS = new DadoLong();
        reducaoICMS.setValor(rs.getLong("reducao_base_icms"));
        dados.setReducaoICMS(reducaoICMS);

        // The ICMS base field is filled from base_icms_subst rather than a base_icms column, so
        // changing the query's column names must keep that label.
        DadoLong baseCalculoICMS = new DadoLong();
        baseCalculoICMS.setValor(rs.getLong("base_icms_subst"));
        dados.setBaseCalculoICMS(baseCalculoICMS);
    }

}
