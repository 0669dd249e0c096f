package com.fensaro.services.dal.relacional.resumo;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.PrintWriter;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico
implements IntRepositorioResumos {


    /**
     * Parameters are bound in the order the BUSCA_SOMA_VENDAS_PRODUTO template expects: store,
     * start date, end date, with both dates cut to midnight. The ResultSet and statement are not
     * closed here. They are handed to the paging structure, which reads the rows after this method
     * returns.
     */
    public IteratorConsultaPaginada buscaSomaVendaProd(Data dtInicial, Data dtFinal, String numLoja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioResumoRelacional.buscaSomaVendaProd: INICIO");

        PreparedStatement stmt = null;
        ResultSet rset = null;
        String comando = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try {
            comando = GerenciadorTemplateStatement.getTemplate("BUSCA_SOMA_VENDAS_PRODUTO");
        } catch (ExcecaoObjetoInexistente ex) {
            throw new ExcecaoErroCAD(ex);
        }
        CSIDebug.println("RepositorioResumoRelacional.buscaSomaVendaProd: TEMPLATE = " + comando);
        // trata erros do driver
        try {
            autoBegin = (getStatementAutoBegin().getAutoBegin());
            stmt = getStatementAutoBegin().getPreparedStatement(comando);
            stmt.clearParameters();
            int i = 1;
            stmt.setString(i++, numLoja);
            stmt.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(dtInicial));
            stmt.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(dtFinal));

            CSIDebug.println("RepositorioResumoRelacional.buscaSomaVendaProd: Vai executar a Quary ");

            rset = stmt.executeQuery();


        } catch (SQLException sqle) {
            // Gerencia a sqlException, encapsulando-a ou achando o tipo
            // especifico dela.
            getTratadorErrosSql().levantaExcecaoMapeada(comando, sqle);
        } finally {
            procAutoBeginBusca(autoBegin, sucesso);
        }

        // Built after the query so the paging structure can turn each row of rset into a result
        // object.
        MapeamentoResVendaProd mapSum = new MapeamentoResVendaProd();

        CSIDebug.println("RepositorioResumoRelacional.buscaSomaVendaProd: FIM");
        return getNewEstruturaPaginacao(rset, stmt, mapSum);
    }

    /**
     * Returns the first column of the first row found by the codTemplate query for the given
     * summary key. The result is -1 when there is no row. The result set, the statement and the
     * auto-begin connection are always released in the finally block.
     */
    private long getSeqInternoResumo(ChaveResumo chaveResRecebimento,
                                     String codTemplate, int tipoResumo) throws ExcecaoErroCAD{
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        PreparedStatement pStmtConsulta = null;
        ResultSet resultSet = null;
        long valSeq = -1;
        String comando="";
        try {

            comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
            pStmtConsulta = stmtAutoBegin.getPreparedStatement(comando);
            // Binding starts at parameter 1. The key fills three parameters, or five for summary
            // type 3, so the template must declare exactly that many.
            pStmtConsulta = setValoresChaveVigenciaDiaria(pStmtConsulta,
                    chaveResRecebimento, 1, tipoResumo);

            resultSet = pStmtConsulta.executeQuery();
            if (resultSet.next()){
                valSeq = resultSet.getLong(1);
            }
            //caso nao tenha achado o sequencial interno deve retornar -1
        }catch(ExcecaoObjetoInexistente e1){
            throw new ExcecaoErroCAD(e1);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally{
            closeResultSet(resultSet);
            closeStatement(pStmtConsulta);
            closeConnectionAutoBegin(autoBegin);
        }

        return valSeq;
    }

    /**
     * Metodo para preenchimento dos valores da chave de vigencia diaria.
     */
    private PreparedStatement setValoresChaveVigenciaDiaria(PreparedStatement pstmt,
                                                            ChaveResumo chaveResumo, int indice, int tipoResumo) throws ExcecaoErroCAD {
        String resto = chaveResumo.getResto();
        String resto1 = "";
        String resto2 = "";
        String resto3 = "";
        // para o tipo de resumo 3 o resto traz tres chaves de coluna separadas por virgula
       if(tipoResumo == 3){
            // An empty middle or last part is sent as a single space, not as an empty string. A
            // rest of length 0 or 1 leaves all three parts empty.
            if(resto != null && resto.length() >1 ){
              resto1 = resto.substring(0,resto.indexOf(","));
              resto = resto.substring(resto1.length() + 1);
              resto2 = resto.substring(0, resto.indexOf(","));
              resto3 = resto.substring(resto2.length() + 1);
              if(resto3 != null && resto3.length() == 0)
                  resto3 = " ";
              if(resto2 != null && resto2.length() == 0)
                  resto2 = " ";
            }
        }
	       try {
	            // The key's validity must be a VigenciaDiaria, or the cast fails.
	            VigenciaDiaria vigencia = (VigenciaDiaria) chaveResumo.getVigencia();
	            Data dataVigencia = vigencia.getData();
	            Date dataMapeada = ConversorTiposBanco.toSqlDateHoraZero(dataVigencia);
	            pstmt.setString(indice++, chaveResumo.getLoja());
	            pstmt.setDate(indice++, dataMapeada);
	            pstmt.setDate(indice++, dataMapeada);
            if(tipoResumo == 3){
              pstmt.setString(indice++, resto1);
              pstmt.setString(indice++, resto2);
              pstmt.setString(indice++, resto3);
           }else{         
	            pstmt.setString(indice++, resto);
            }
	        } catch (SQLException sqle) {
	            // Gerencia a sqlException, encapsulando-a ou achando o tipo
	            // especifico dela.
	            this.getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
	        }
	        return pstmt;
	    }

     /**
      * Builds one output line per mercadologico/section key, in the order of resTotaisMercNoMes. A
      * key that exists only in the day result never reaches the output. Day columns come first:
      * code, description, clients, quantity, sales, % of total. Month and comparison columns are
      * appended in the final loop.
      */
     private ResultQueryLight preencheRQDGVPorMerc(
            ResultQueryLight resQueryGeral, ResultSet resTotaisMercNaData,
            ResultSet resTotaisMercNoMes, CSIBigDecimal valVendasTotLojaDia, CSIBigDecimal valVendasTotLojaMes, CSIBigDecimal qtdDiasMes,
            ResultSet resTotaisMercMesPassado, Data ultimaDataVendaMerc)
            throws SQLException, ExcecaoLocal, ExcecaoErroCAD {
        String codMerc = null;
        String indPorSecao = null;
        String codMercPorSecao = null;
        CSIBigDecimal valVendasMerc = null;

        Hashtable hasMercVendaDia = new Hashtable();
        Hashtable hasMercMargemDia = new Hashtable();

        Hashtable hashMercPercTotalMes = new Hashtable();
        Hashtable hashMercVendaMes = new Hashtable();

        Hashtable hasMercMargemMes = new Hashtable();
        Hashtable hashMersTotAteDataMesPassado = new Hashtable();

        Hashtable hasLinhaQueryMercDia = new Hashtable();

        Hashtable hasQtdClientes = new Hashtable();

        Hashtable hasQtdItens = new Hashtable();

        ResultQueryLight resQueryTotaisMercDia = new ResultQueryLight();

        // lista com o indicador de secao (S/N) de cada linha de
        // resQueryTotaisMercDia, na mesma ordem das linhas.
        ArrayList listIndPorSecao = new ArrayList();

        while (resTotaisMercNaData.next()){
            // adiciona as hashs de resumo de negocio as colunas necessarias
            QueryLineLigth linhaQuery = new QueryLineLigth();

            indPorSecao = resTotaisMercNaData.getString("Ind_Por_Secao");

            codMerc = resTotaisMercNaData.getString("Cod_Mercadologico");
            linhaQuery.adicionaColuna(codMerc);

            String descricao = resTotaisMercNaData.getString("DESCRICAO");
            descricao = descricao == null ? "" : descricao;
            // Section rows get the " (S)" suffix so they can be told apart from the plain row with
            // the same code.
            linhaQuery.adicionaColuna(descricao + (indPorSecao.trim().equalsIgnoreCase("S") ? " (S)" : ""));
            
            valVendasMerc = new CSIBigDecimal(resTotaisMercNaData.getString("VALOR_LIQ_VENDAS"), 2);
            CSIBigDecimal percTotal = CSIBigDecimal.ZERO;
            // The divisor is the absolute value of the day total, so a merc share keeps its own
            // sign. Example: 50 / 200 -> 25.00. A zero total leaves the share at 0.
            if(!valVendasTotLojaDia.equals(CSIBigDecimal.ZERO)){
                percTotal = valVendasMerc.divide(valVendasTotLojaDia.abs(), 7).multiply(CSIBigDecimal.getCem(), 2, 4);
            }
            // cria a chave com o codigo mercadologico e o indicador de secao
            // para procurar nas hashs abaixo.
            codMercPorSecao = codMerc + "-" + indPorSecao;

            linhaQuery.adicionaColuna(new Integer(resTotaisMercNaData.getString("QTD_CLIENTES")));

            linhaQuery.adicionaColuna(new CSIBigDecimal(resTotaisMercNaData.getString("Quantidade")));

            linhaQuery.adicionaColuna(valVendasMerc);

            // o percentual está sendo calculado utilizando alguns decimais para
            // depois
            // voltar o round para 2.

            linhaQuery.adicionaColuna(percTotal);

            hasMercMargemDia.put(codMercPorSecao, new CSIBigDecimal(resTotaisMercNaData.getString("MARGEM_LUCRO"), 2));

            // vendas por mercadologico na data (dia) na loja
            hasMercVendaDia.put(codMercPorSecao, valVendasMerc);

            //guarda a linha por merc onde sera inserido o prcentual e informacos do mes
            // conforme ordem do ResultSet resTotaisMercNaData
            hasLinhaQueryMercDia.put(codMercPorSecao, linhaQuery);
        }

        while (resTotaisMercNoMes.next()){
            codMerc = resTotaisMercNoMes.getString("Cod_Mercadologico");

            valVendasMerc = new CSIBigDecimal(resTotaisMercNoMes.getString("VALOR_LIQ_VENDAS"), 2);

            // Example: month sales 300 over a store month total of 1200 -> 25.00.
            CSIBigDecimal percTotal = valVendasMerc.divide(valVendasTotLojaMes, 7).multiply(CSIBigDecimal.getCem(),2, 4);
            indPorSecao = resTotaisMercNoMes.getString("Ind_Por_Secao");
            codMercPorSecao = codMerc + "-" + indPorSecao;

            hashMercPercTotalMes.put(codMercPorSecao, percTotal);

            hasMercMargemMes.put(codMercPorSecao, new CSIBigDecimal(resTotaisMercNoMes.getString("MARGEM_LUCRO"), 2));

            // vendas por mercadologico no mes (dia inicial ate data final)
            // na loja
            hashMercVendaMes.put(codMercPorSecao, valVendasMerc);

            hasQtdClientes.put(codMercPorSecao, new Integer(resTotaisMercNoMes.getString("QTD_CLIENTES")));

            hasQtdItens.put(codMercPorSecao, new CSIBigDecimal(resTotaisMercNoMes.getString("Quantidade")));

            // The day line is reused when present. Otherwise a zeroed day line is created with the
            // same six columns, so every line has the same layout before the month columns are
            // added.
            if (hasMercVendaDia.containsKey(codMercPorSecao) && hasMercMargemDia.containsKey(codMercPorSecao)){
                resQueryTotaisMercDia.adicionaLinha((QueryLineLigth) hasLinhaQueryMercDia.get(codMercPorSecao));
                listIndPorSecao.add(indPorSecao);
            }else{
                // mercadologico com vendas no mes mas sem linha no dia:
                // cria a linha do dia com os valores zerados.
                QueryLineLigth linhaQuery = new QueryLineLigth();

                // Kept in step with the lines added to resQueryTotaisMercDia. The final loop reads
                // it by the same index to rebuild the key.
                listIndPorSecao.add(indPorSecao);
                codMerc = resTotaisMercNoMes.getString("Cod_Mercadologico");
                linhaQuery.adicionaColuna(codMerc);

                String descricao = resTotaisMercNoMes.getString("DESCRICAO");
                descricao = descricao == null ? "" : descricao;
                linhaQuery.adicionaColuna(descricao + (indPorSecao.trim().equalsIgnoreCase("S") ? " (S)" : ""));

                // nao reflete a venda deste ultimo dia para este mercadologico.
                valVendasMerc = CSIBigDecimal.getZero();

                linhaQuery.adicionaColuna(new Integer(0));

                linhaQuery.adicionaColuna(CSIBigDecimal.ZERO);

                linhaQuery.adicionaColuna(valVendasMerc);

                linhaQuery.adicionaColuna(CSIBigDecimal.ZERO);
                // insere no resultQuery principal
                resQueryTotaisMercDia.adicionaLinha(linhaQuery);

                // adiciona a margem zerada
                hasMercMargemDia.put(codMercPorSecao, CSIBigDecimal.getZero());

                // vendas por mercadologico na data (dia) na loja
                hasMercVendaDia.put(codMercPorSecao,valVendasMerc);
            }
        }

        // calcula o percentual sobre o grupo superior dos totais de vendas do dia e do mes
        Hashtable hashMercPercGrupoDia = calculaPercentualPorGrupoSuperior(hasMercVendaDia);

        Hashtable hashMercPercGrupoMes = calculaPercentualPorGrupoSuperior(hashMercVendaMes);


        //Fazendo o laco para percorrer o resultado do select do mercadologico do mes passado
        while (resTotaisMercMesPassado.next()){
            codMerc = resTotaisMercMesPassado.getString("Cod_Mercadologico");
            indPorSecao = resTotaisMercMesPassado.getString("Ind_Por_Secao");
            CSIBigDecimal valVendasMesPassadoPorMerc =  new CSIBigDecimal(resTotaisMercMesPassado.getString("VALOR_LIQ_VENDAS_MES_ANT"), 2);
            codMercPorSecao = codMerc + "-" + indPorSecao;
            hashMersTotAteDataMesPassado.put(codMercPorSecao, valVendasMesPassadoPorMerc);
        }

        // insere o percentual do mercadologico do dia e do mes um ao lado do
        // outro.
        for (int i = 0; i < resQueryTotaisMercDia.getQtdeLines(); i++){
            QueryLineLigth linhaDoDiaMes = resQueryTotaisMercDia
            .getLine(i);

            // recupera o codigo mercadologico da primeira coluna da linha
            codMerc = (String) linhaDoDiaMes.getElemento(0);
            // recupera o indicador de secao deste mercadologico para saber qual
            // a chave a ser utilizada
            // nas hashtables de percentual
            indPorSecao = (String) listIndPorSecao.get(i);
            codMercPorSecao = codMerc + "-" + indPorSecao;

            //  Insere o percentual do grupo logo apos o Percentual Total

            //  percentual do mercadologico do dia sobre o grupo ao qual pertence.
            linhaDoDiaMes.adicionaColuna(hashMercPercGrupoDia.get(codMercPorSecao));

            linhaDoDiaMes.adicionaColuna(hasMercMargemDia.get(codMercPorSecao));

            linhaDoDiaMes.adicionaColuna(hasQtdClientes.get(codMercPorSecao));

            linhaDoDiaMes.adicionaColuna(hasQtdItens.get(codMercPorSecao));

            CSIBigDecimal valVendasMes = (CSIBigDecimal) hashMercVendaMes.get(codMercPorSecao);
            linhaDoDiaMes.adicionaColuna(valVendasMes);

            linhaDoDiaMes.adicionaColuna(hashMercPercTotalMes.get(codMercPorSecao));

            linhaDoDiaMes.adicionaColuna(hashMercPercGrupoMes.get(codMercPorSecao));
            linhaDoDiaMes.adicionaColuna(hasMercMargemMes.get(codMercPorSecao));
            
            CSIBigDecimal valVendasMesPassado = (CSIBigDecimal)hashMersTotAteDataMesPassado.get(codMercPorSecao);
            // A key with no previous-month sales counts as zero.
            valVendasMesPassado = valVendasMesPassado == null ? CSIBigDecimal.ZERO : valVendasMesPassado;

            CSIBigDecimal taxaCresc;
            // With nothing sold last month, growth is fixed at 100. Otherwise it is (month - last)
            // / last. Example: 120 vs 100 -> 20.00.
            if(valVendasMesPassado.equals(CSIBigDecimal.ZERO)){
                taxaCresc = CSIBigDecimal.CEM;
            }else{
                taxaCresc = (valVendasMes.subtract(valVendasMesPassado)).divide(valVendasMesPassado,7).multiply(CSIBigDecimal.CEM, 2, 4);
            }

            linhaDoDiaMes.adicionaColuna(taxaCresc);
            
            CSIBigDecimal tendenciaReal = calculaTendenciaDgv(ultimaDataVendaMerc, valVendasMes);
            linhaDoDiaMes.adicionaColuna(tendenciaReal);
            linhaDoDiaMes.adicionaColuna(indPorSecao);
            
            //  insere a linha no resultquery final
            resQueryGeral.adicionaLinha(linhaDoDiaMes);
        }

        return resQueryGeral;
    }

    /**
     * Efetua a soma do liquido de venda, margem e soma da quantidade item/Produto
     * correspondente a cada mercadologico, descontando de cada nivel os valores
     * dos subniveis ja lidos.
     * A margem total e (venda liquida total - custo com imposto total) dividido
     * pela venda liquida total.
     * Retorna tambem a data de ultimo movimento escolhida entre os mercadologicos
     * (para fazer calculo da tendencia).
     */
    public Object[] processaTotaisVendaLiqMargemDgv(ResultSet rsTotaisMerc) throws SQLException, ExcecaoErroCAD {
        String codMerc;
        Data maiorData = null;

        Hashtable hashCodMerc_Totais = new Hashtable();

        do{
            codMerc = rsTotaisMerc.getString("Cod_Mercadologico");

            Enumeration enumCodsMerc = hashCodMerc_Totais.keys();
            String chaveExistente;
            boolean coloca = true;

            //Essas variaveis guardarao a soma dos valores das informacoes de subniveis
            CSIBigDecimal vendaLiquidaSubNiveis     = CSIBigDecimal.getZero();
            CSIBigDecimal vendaBrutaSubNiveis       = CSIBigDecimal.getZero();
            CSIBigDecimal custoImpostoSubNiveis     = CSIBigDecimal.getZero();
            CSIBigDecimal qtdItensSubNiveis         = CSIBigDecimal.getZero();

            // verifica se e necessario tirar o subnivel
            //  " 0400200 "  com  " 0400200010 " tais como
            while (enumCodsMerc.hasMoreElements()){
                chaveExistente = (String)enumCodsMerc.nextElement();
                // Example: 0400200010 stored with 70, then 0400200 with 100. The parent is not
                // stored with 100 but with 30, so the store total counts 100 once.
                if (chaveExistente.startsWith(codMerc)){
                    // a chave existente e um mercadologico de subnivel
                    // do atual
                    coloca = false;

                    // recupera a lista com valores de margem e vendas de
                    // subniveis
                    CSIBigDecimal[] valoresSubNivel = (CSIBigDecimal[])hashCodMerc_Totais.get(chaveExistente);

                    // soma os valores dos subniveis
                    vendaLiquidaSubNiveis = vendaLiquidaSubNiveis.add(valoresSubNivel[0]);

                    vendaBrutaSubNiveis = vendaBrutaSubNiveis.add(valoresSubNivel[1]);

                    custoImpostoSubNiveis = custoImpostoSubNiveis.add(valoresSubNivel[2]);

                    qtdItensSubNiveis = qtdItensSubNiveis.add(valoresSubNivel[3]);
                }
            }

            CSIBigDecimal valLiqVendas = new CSIBigDecimal(rsTotaisMerc.getString("VALOR_LIQ_VENDAS"), 2);
            CSIBigDecimal valBrutoVendas = new CSIBigDecimal(rsTotaisMerc.getString("Valor_Vendas"), 2);
            CSIBigDecimal valCustoImpostoVendas = new CSIBigDecimal(rsTotaisMerc.getString("VALOR_CUSTO_IMPOSTO"), 2);
            CSIBigDecimal qtdItens = new CSIBigDecimal(rsTotaisMerc.getString("Quantidade"), 2);

            // Only codes with no stored subnivel take part in the date choice. The kept date is
            // the earliest one, since it is replaced only when the current date comes before it.
            if (coloca){
                Data dataCorrente = ConversorTiposBanco.transformaData(rsTotaisMerc.getDate("ULT_DATA_MES_MOV"));
                if (maiorData == null || dataCorrente.antes(maiorData)){
                    maiorData = dataCorrente;
                }

                hashCodMerc_Totais.put(codMerc, new CSIBigDecimal[] { valLiqVendas,
                valBrutoVendas,
                valCustoImpostoVendas,
                qtdItens });
            }else{
                // se o total for maior que a soma dos subniveis, insere a diferenca.
                if (valLiqVendas.greater(vendaLiquidaSubNiveis)){
                    hashCodMerc_Totais.put(codMerc,new CSIBigDecimal[] { valLiqVendas.subtract(vendaLiquidaSubNiveis),
                    valBrutoVendas.subtract(vendaBrutaSubNiveis),
                    valCustoImpostoVendas.subtract(custoImpostoSubNiveis),
                    qtdItens.subtract(qtdItensSubNiveis)});
                }
            }
        }while (rsTotaisMerc.next());

        // faz o somatorio de todos os resultados dos subniveis pegando os
        // valores das hashs já tratada dos mercadologicos
        Enumeration emumTotaisLoja = hashCodMerc_Totais.elements();
        CSIBigDecimal valLiqVendasTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal valBrutoVendasTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal valCustoImpostoTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal qtdItensTotal = CSIBigDecimal.ZERO;

        while (emumTotaisLoja.hasMoreElements()){
            CSIBigDecimal[] valorLigBruto = (CSIBigDecimal[])emumTotaisLoja.nextElement();
            valLiqVendasTotal = valorLigBruto[0].add(valLiqVendasTotal);
            valBrutoVendasTotal = valorLigBruto[1].add(valBrutoVendasTotal);
            valCustoImpostoTotal = valorLigBruto[2].add(valCustoImpostoTotal);
            qtdItensTotal = valorLigBruto[3].add(qtdItensTotal);
        }

        CSIBigDecimal margemTotal = CSIBigDecimal.ZERO;

        // Margin = (net - cost with tax) / net x 100. Example: net 200, cost 150 -> 25.00. A zero
        // net total keeps the margin at 0.
        if(!valLiqVendasTotal.equals(CSIBigDecimal.ZERO))
            margemTotal = (valLiqVendasTotal.subtract(valCustoImpostoTotal)).divide(valLiqVendasTotal, 7).multiply(CSIBigDecimal.CEM, 2, 4);

        // Callers read by position: 0 quantity, 1 net sales, 2 margin, 3 chosen date (null if no
        // code was stored as a leaf).
        Object valorLigMargemMaiorData[] = { qtdItensTotal, valLiqVendasTotal, margemTotal, maiorData };

        return valorLigMargemMaiorData;
    }

    /**
     * Este método completa o número com zero à esquerda até dois dígitos.
     */
    private String completaData(int numero){
        String resposta = "";
        if (numero < 10)
            resposta = "0"+numero;
        else
            resposta = ""+numero;

        return resposta;
    }

    /**
     * Writes one detail line for the current row of rs. When cabecalho is true, a header line is
     * written first. Returns the same writer it receives.
     */
    private PrintWriter geraArquivo(ResultSet rs, ResultSet rsQtd, boolean cabecalho, PrintWriter  printWriter, int horaArquivo, int minArquivo)
        throws SQLException,ExcecaoErroCAD {

        String loja = rs.getString("NUMERO_LOJA");
        Data dataInicial = ConversorTiposBanco.transformaDataComHora(rs.getDate("DATA_INICIAL"));
        String codMerc = rs.getString("COD_MERCADOLOGICO");
        CSIBigDecimal valVendas = new CSIBigDecimal(rs.getString("VALOR_VENDAS"));
        String valorDecimal = rs.getString("VALOR_VENDAS")  ;
        int qtd = rs.getInt("QUANTIDADE");

        //Cabeçalho - 1 linha
        if ( cabecalho ){

            // Moves rsQtd one row forward and takes its first column as the client count. The
            // header therefore consumes a row of rsQtd each time it is written.
            rsQtd.next();
            int qtdClientes = rsQtd.getInt(1);

            StringBuffer sb = new StringBuffer();
            // The header is laid out as: store number without its first character, ddMMyy, hhmm,
            // clients padded to 5 digits, then 31 filler characters.
            sb.append(loja.substring(1));
            sb.append(completaData(dataInicial.getDia()));
            sb.append(completaData(dataInicial.getMes()));

            String ano = String.valueOf(dataInicial.getAno());

            // The year is cut to its last two digits. Example: a four-digit year ending in 24
            // gives "24".
            sb.append(ano.substring(2));
            sb.append(completaData(horaArquivo));
            sb.append(completaData(minArquivo));

            sb.append(StringUtil.completeNumberZERO(qtdClientes, 5));
            sb.append(StringUtil.completeStringCHAR("",31));
            System.out.println(sb);
            System.out.println(printWriter);

            printWriter.println(sb.toString());
        }

         //registros de detalhes - 1 a n linhas

        int posicao = valorDecimal.indexOf(".");

        StringBuffer corpo = new StringBuffer();
        // Detail layout: code padded to 3, space, integer part of sales in 12 positions, space,
        // decimals, quantity in 7 digits. The same block is written twice on the line.
        corpo.append(StringUtil.completeStringZERO(codMerc, 3));
        corpo.append(" ");
        corpo.append(StringUtil.numeroToString(valVendas.intValue(), 0, 12, "", "", 0));
        corpo.append(" ");
        corpo.append(valorDecimal.substring(posicao + 1));
        corpo.append(StringUtil.completeNumberZERO(qtd, 7));
        corpo.append(" ");
        corpo.append(StringUtil.numeroToString(valVendas.intValue(), 0, 12, "", "", 0));
        corpo.append(" ");
        corpo.append(valorDecimal.substring(posicao + 1));
        corpo.append(StringUtil.completeNumberZERO(qtd, 7));
        printWriter.println(corpo.toString());


        return printWriter;

    }

}
