/*
 * Builds a localized cancelled-sales report (Consulta) for one store and one date. The page header
 * has the store name, the current date and time, a title, the query date and the session user.
 * There are eight footer lines, each joining two message texts with a colon. The body starts with
 * a column-name row and then has one row for each line returned by buscaDadosCancelamentos. Each
 * row is read column by column in a fixed order. A first column of "T" marks a total row, which
 * gets different labels and flags. Every failure is printed and surfaces as ExcecaoNaoLocal with a
 * message code.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import java.util.Locale;

/**
 * getLoja and preencheNomesColunasCancVendas are called here without being declared in this class,
 * so they come from SP or its ancestors.
 */
public class SpGeradorConsultaR extends SP {

    /**
     * Uses getLojaInicio as the single store code and getData as the report date. All texts are
     * resolved through the session locale. The header, body and footer are built into local
     * objects and attached to the result only after every query row is processed. The method
     * returns retorno only when nothing throws.
     */
    public Consulta geraConsultaCancelamentoVendas(ParametrosConsultas parametros, SessaoComponente sessao)
            throws ExcecaoErroCAD, ExcecaoNaoLocal {
        Consulta retorno = new Consulta();

        // Codigo da loja
        String codLoja = parametros.getLojaInicio();

        try {
            // The store is used only for its nome and nomeFantasia in the header lines.
            Loja loja = getLoja(codLoja);
            Data data = parametros.getData();
            ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();
            Locale locale = paramsInt.getLocale();

            // Obtem a mensagem de valor total
            String msgValorTotal = MensagensConsultas.getDescricao("CANC_VENDAS_017", locale);

            // Cabecalho
            LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
            // Linha 1: rotulo / nome da loja / data e hora
            linhaCabPagina1.incluiElemento(
                    MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
            linhaCabPagina1.incluiElemento(loja.getNome());
            String dataHoje = paramsInt.dataToString(new Data());
            String hora = paramsInt.horaToString(new Data().getHora());
            linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);
            LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
            // Linha 2: nome fantasia / mensagens de cabecalho
            linhaCabPagina2.incluiElemento(loja.getNomeFantasia());
            linhaCabPagina2.incluiElemento(
                    MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
            linhaCabPagina2.incluiElemento(
                    MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
            LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
            // Linha 3: titulo
            String titulo =
                    MensagensConsultas.getDescricao("CANC_VENDAS_001", locale);
            linhaCabPagina3.incluiElemento(titulo);

            LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
            // Linha 4: data da consulta / usuario
            linhaCabPagina4.incluiElemento(
                    MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
            // This is the date passed to the query, so the header matches the data selected below.
            linhaCabPagina4.incluiElemento(paramsInt.dataToString(data));
            linhaCabPagina4.incluiElemento(
                    MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
            linhaCabPagina4.incluiElemento(sessao.getUsuario().getNome());

            // Rodape
            LinhaConsulta linhaRodape1 = new LinhaConsulta();
            linhaRodape1.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_018", locale));
            LinhaConsulta linhaRodape2 = new LinhaConsulta();
            linhaRodape2.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_002", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_009", locale));
            LinhaConsulta linhaRodape3 = new LinhaConsulta();
            linhaRodape3.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_003", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_010", locale));
            LinhaConsulta linhaRodape4 = new LinhaConsulta();
            linhaRodape4.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_004", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_011", locale));
            LinhaConsulta linhaRodape5 = new LinhaConsulta();
            linhaRodape5.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_005", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_012", locale));
            LinhaConsulta linhaRodape6 = new LinhaConsulta();
            linhaRodape6.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_006", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_013", locale));
            LinhaConsulta linhaRodape7 = new LinhaConsulta();
            linhaRodape7.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_007", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_014", locale));
            LinhaConsulta linhaRodape8 = new LinhaConsulta();
            linhaRodape8.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_008", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_015", locale));

            GrupoConsulta corpoConsulta = new GrupoConsulta();

            // Nomes das Colunas
            LinhaConsulta linhaNomesColsCancVendas = preencheNomesColunasCancVendas(locale);
            // The column-name row is added first, so it always precedes the data rows, even when
            // the query returns no lines.
            corpoConsulta.incluiElementoCorpo(linhaNomesColsCancVendas);

            // Obtem a msg de usuario nao cadastrado
            String msgUserNaoCad = MensagensConsultas.getDescricao("CANC_VENDAS_019", locale);

            // Efetua o select
            ResultQueryLight resQuery =
                    FabricaDALEP.getCadastroTransacoes().buscaDadosCancelamentos(codLoja, data);


            // Varre todas as linhas do resultado da query
            for (int i = 0; i < resQuery.getQtdeLines(); i++) {
                // posColuna walks the query columns in a fixed order: first element, autorizador
                // name, an unnamed string, operador name, another unnamed string, cupom, and a
                // CSIBigDecimal value. That is seven columns, read once each, so the order of the
                // getElemento calls below must match the query.
                int posColuna = 0;

                // Obtem a linha da query
                QueryLineLigth linhaQuery = resQuery.getLine(i);
                boolean autorizadorCadastrado = true;
                boolean operadorCadastrado = true;

                LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();

                // Primeiro elemento; "T" indica a linha de total
                String elemento1 = (String) linhaQuery.getElemento(posColuna++);
                // A null first column makes equals throw a NullPointerException, which the
                // Throwable handler reports as CONS40.
                boolean ehTotal = elemento1.equals("T");
                elemento1 = ehTotal ? elemento1 + "-" +
                        MensagensConsultas.getDescricao("CANC_VENDAS_016", locale) : elemento1; // Label total
                linhaCorpoConsulta.incluiElemento(elemento1);

                // Obtem o nome do autorizador. Caso esteja vazio, usa a msg de usuario nao cadastrado
                String elemNomeAutQtdOper = (String) linhaQuery.getElemento(posColuna++);
                // On a total row the flag is forced true and the raw second column is shown
                // unchanged. On other rows an empty name is replaced by the not-registered
                // message, unless the first column is also empty. For example, first column "12"
                // with name "" shows msgUserNaoCad, but first column "" with name "" stays "". In
                // both cases the flag is false.
                autorizadorCadastrado = ehTotal ? true : !elemNomeAutQtdOper.equals("");
                elemNomeAutQtdOper = (ehTotal || autorizadorCadastrado || elemento1.equals("")) ?
                        elemNomeAutQtdOper :
                        msgUserNaoCad;
                linhaCorpoConsulta.incluiElemento(elemNomeAutQtdOper);

                linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(posColuna++));

                // Obtem o nome do operador
                String nomeOper = (String) linhaQuery.getElemento(posColuna++);
                // Unlike the autorizador, a total row here sets operadorCadastrado to false, so
                // the operador column shows msgUserNaoCad. An empty name on an ordinary row is
                // replaced the same way, with no exception for an empty first column.
                operadorCadastrado = !ehTotal && !nomeOper.equals("");
                nomeOper = operadorCadastrado ? nomeOper : msgUserNaoCad;
                linhaCorpoConsulta.incluiElemento(nomeOper);

                linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(posColuna++));

                // Obtem o cupom ou, na linha de total, o label de valor total
                String elementoCupomOuLabel = (String) linhaQuery.getElemento(posColuna++);
                // On a total row the cupom column carries the value-total label instead of data,
                // and the amount follows in the next column.
                elementoCupomOuLabel = ehTotal ? msgValorTotal : elementoCupomOuLabel;
                linhaCorpoConsulta.incluiElemento(elementoCupomOuLabel);

                // Obtem o valor numerico
                linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString(
                        (CSIBigDecimal)linhaQuery.getElemento(posColuna++)));

                // The last two columns are the strings "true" or "false". A total row always gets
                // "true" for both, even though its operador cell shows the not-registered message.
                linhaCorpoConsulta.incluiElemento(String.valueOf(ehTotal || autorizadorCadastrado));
                linhaCorpoConsulta.incluiElemento(String.valueOf(ehTotal || operadorCadastrado));
                corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
            }

            // Preenche a consulta
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
            retorno.incluiElementoCorpoConsulta(corpoConsulta);
            retorno.incluiLinhaRodapeConsulta(linhaRodape1);
            retorno.incluiLinhaRodapeConsulta(linhaRodape2);
            retorno.incluiLinhaRodapeConsulta(linhaRodape3);
            retorno.incluiLinhaRodapeConsulta(linhaRodape4);
            retorno.incluiLinhaRodapeConsulta(linhaRodape5);
            retorno.incluiLinhaRodapeConsulta(linhaRodape6);
            retorno.incluiLinhaRodapeConsulta(linhaRodape7);
            retorno.incluiLinhaRodapeConsulta(linhaRodape8);

        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(null, "CONS19");
        } catch (ArithmeticException e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS40", e), "CONS40", "", "");
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS40");
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e, "CONS40");
        } catch (ExcecaoNaoLocal e) {
            e.printStackTrace();
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "CONS40");
        }

        return retorno;
    }
}
