/*
 * Builds the text of message 033 from a JDOM element. montaMensagem walks the root's direct
 * children once, stores each recognized tag's value in a local, and then joins the header and
 * those values in a fixed order, ending with two spaces. Single-value tags go through the
 * inherited getValor. List tags go to a private helper that reads attributes from each grandchild,
 * formats each field through StringUtil with a set width, and puts the child count in front. One
 * shared instance comes from getInstancia, and every call works only on local variables.
 */
package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.jdom.Element;

/**
 * O objeto Mensagem033 converte os dados de um elemento XML para o String da mensagem 033.
 * 
 */
public class Mensagem033 extends MensagemAutorizadorXML
{
    // Variaveis membro estaticas
    private static Mensagem033 mensagem033 = null;

    /**
     * Retorna a referencia da variavel mensagem033. Caso a referencia seja nula, uma nova instancia eh
     * criada.
     * 
     * @return Objeto Mensagem033
     */
    public static Mensagem033 getInstancia()
    {
        // Creates the shared instance on the first call and returns that same object on later
        // calls. Sharing works because montaMensagem and its helpers keep all message data in
        // local variables, not in fields.
        if (mensagem033 == null)
        {
            mensagem033 = new Mensagem033();
        }
        return mensagem033;
    }

    /**
     * Monta a mensagem a partir dos filhos do elemento XML informado.
     * 
     * @param elementoRaiz
     *            Elemento XML a ser convertido.
     * @param cabecalho
     *            Cabeçalho da mensagem a ser criado.
     * @return Mensagem convertida ( cabeçalho + campos + delimitador ).
     */
    protected String montaMensagem(Element elementoRaiz, String cabecalho)
    {
        // Only direct children are read here. Deeper levels are handled by the per-tag helpers,
        // which read the attributes of each grandchild.
        List elementos = elementoRaiz.getChildren();
        Iterator it = elementos.iterator();
        Element elFilhos;

        String campo = "";

        // Variaveis da resposta
        String codigoCartao = "";
        // Each response field starts as the empty string, so a tag missing from the XML adds
        // nothing to the message, not even a zero count for a list section.
        String digitoCartao = "";
        String nomeCliente = "";
        String msgTeclado = "";
        String msgTela = "";
        String campanhas = "";
        String operacoesDiferenciados = "";
        String flagEnriquecimento = "";

        String lojaOrigem = "";
        String codigoAprovador = "";
        String numeroDiasAntecipacao = "";
        String coeficAcrescimoROT = "";
        String venctoNaoPagoROT = "";
        String dataVencimentoROT = "";
        String valorSaldoROT = "";
        String minimoPagarROT = "";
        String valorAcrescROT = "";
        String valorMultaROT = "";
        String valorDescontoROT = "";
        String vencimentoFuturoROT = "";
        String valorSaldoFututoROT = "";
        String valorTaxaCobrancaROT = "";
        String especiais = "";
        String seguros = "";
        String produtosFinanceiros = "";

        String faturaCliente = "";

        // Tags are matched by name, ignoring case, in whatever order they appear. A tag not named
        // below is skipped, and a repeated tag overwrites the earlier value, so the last one wins.
        while (it.hasNext())
        {
            elFilhos = (Element) it.next();
            campo = elFilhos.getName();
            // Tags que são filhos da tag 'papafila' Variaveis da resposta
            CSIDebug.println("MapeadorPedidoXMLObject::Filhos da TAG <<papafila>> :: " + elFilhos.getName());
            if (campo.equalsIgnoreCase("codigoCartao"))
            {
                codigoCartao = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("digitoCartao"))
            {
                digitoCartao = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("nomeCliente"))
            {
                nomeCliente = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("lojaOrigem"))
            {
                lojaOrigem = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("codigoAprovador"))
            {
                codigoAprovador = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("numeroDiasAntecipacao"))
            {
                numeroDiasAntecipacao = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("coeficAcrescimo"))
            {
                // The strings compared here are the XML tag names and must keep their exact
                // spelling, including valorSaldoFututo. The ROT-suffixed locals only decide where
                // each value lands in the output.
                coeficAcrescimoROT = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("venctoNaoPago"))
            {
                venctoNaoPagoROT = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("dataVencimento"))
            {
                dataVencimentoROT = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("valorSaldo"))
            {
                valorSaldoROT = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("minimoPagar"))
            {
                minimoPagarROT = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("valorAcresc"))
            {
                valorAcrescROT = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("valorMulta"))
            {
                valorMultaROT = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("valorDesconto"))
            {
                valorDescontoROT = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("vencimentoFuturo"))
            {
                vencimentoFuturoROT = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("valorSaldoFututo"))
            {
                valorSaldoFututoROT = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("valorTaxaCobranca"))
            {
                valorTaxaCobrancaROT = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("especiais"))
            {
                // List sections are not read with getValor. Their helper returns a count prefix
                // followed by one fixed-width block per child, built from attributes.
                especiais = processaAtributosTagEspeciais(elFilhos);
            }
            else if (campo.equalsIgnoreCase("seguros"))
            {
                seguros = processaAtributosTagSeguros(elFilhos);
            }
            else if (campo.equalsIgnoreCase("produtosFinanceiros"))
            {
                produtosFinanceiros = processaAtributosTagProdutosFinanceiros(elFilhos);
            }
            else if (campo.equalsIgnoreCase("msgTeclado"))
            {
                // msgTeclado and msgTela share one helper, so both sections use the same 43-width
                // entry layout and the same width-3 count.
                msgTeclado = processaAtributosTagMsg(elFilhos);
            }
            else if (campo.equalsIgnoreCase("msgTela"))
            {
                msgTela = processaAtributosTagMsg(elFilhos);
            }
            else if (campo.equalsIgnoreCase("campanhas"))
            {
                campanhas = processaAtributosTagCampanhas(elFilhos);
            }
            else if (campo.equalsIgnoreCase("operacoesDiferenciados"))
            {
                operacoesDiferenciados = processaAtributosTagOperacoesDifenciados(elFilhos);
            }
            else if (campo.equalsIgnoreCase("flagEnriquecimento"))
            {
                flagEnriquecimento = getValor(elFilhos);
            }
            else if (campo.equalsIgnoreCase("faturaCliente"))
            {
                // faturaCliente is the last section joined into the response. Output order is
                // fixed by the concatenation after the loop, not by tag order in the XML, so
                // msgTeclado still lands after produtosFinanceiros even when it comes first in the
                // document.
                faturaCliente = processaAtributosTagFaturasClientes(elFilhos);
            }
        }
        // Concatena variaveis da resposta
        String resposta = cabecalho + codigoCartao + digitoCartao + nomeCliente + lojaOrigem + codigoAprovador
                + numeroDiasAntecipacao + coeficAcrescimoROT + venctoNaoPagoROT + dataVencimentoROT + valorSaldoROT
                + minimoPagarROT + valorAcrescROT + valorMultaROT + valorDescontoROT + vencimentoFuturoROT
                + valorSaldoFututoROT + valorTaxaCobrancaROT + especiais + seguros + produtosFinanceiros + msgTeclado
                + msgTela + campanhas + operacoesDiferenciados + flagEnriquecimento + faturaCliente;

        // Coloca caracter de delimitacao de string
        return resposta + "  ";
    }

    /**
     * <BR>
     * Chamada por: Mensagem033 <BR>
     * 
     * @param elFilhos
     *            <BR>
     * @return Quantidade seguida dos campos de cada filho <BR>
     */
    private String processaAtributosTagEspeciais(Element elFilhos)
    {
        // Declara variaveis locais

        String resposta = "";

        // Every child element is counted and encoded, whatever its own name. Only the attributes
        // read below matter.
        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();
        Element elFilhosRotSeg;
        // quantidade counts the children seen. It is formatted only after the loop because the
        // total is not known until every child has been visited.
        int quantidade = 0;
        String qtd = "";

        String numeroContrato = "";
        String digitoContrato = "";
        String valorParcela = "";
        String valorAcrescimo = "";
        String valorMulta = "";
        String valorDesconto = "";
        String valorTaxaCobranca = "";
        String valorAcrescimoNegociado = "";
        String valorMultaNegociado = "";
        String valorDescontoNegociado = "";
        String valorTaxaCobrancaNegociado = "";
        String codigoPlano = "";
        String numeroParcela = "";
        String dataVencimento = "";

        while (itCon.hasNext())
        {
            elFilhosRotSeg = (Element) itCon.next();
            quantidade++;
            // Filhos da Tags especiais
            numeroContrato = elFilhosRotSeg.getAttributeValue("numeroContrato");
            digitoContrato = elFilhosRotSeg.getAttributeValue("digitoContrato");
            valorParcela = elFilhosRotSeg.getAttributeValue("valorParcela");
            valorAcrescimo = elFilhosRotSeg.getAttributeValue("valorAcresc");
            valorMulta = elFilhosRotSeg.getAttributeValue("valorMulta");
            valorDesconto = elFilhosRotSeg.getAttributeValue("valorDesconto");
            valorTaxaCobranca = elFilhosRotSeg.getAttributeValue("valorTaxaCobranca");
            valorAcrescimoNegociado = elFilhosRotSeg.getAttributeValue("valorAcrescimoNegociado");
            valorMultaNegociado = elFilhosRotSeg.getAttributeValue("valorMultaNegociado");
            valorDescontoNegociado = elFilhosRotSeg.getAttributeValue("valorDescontoNegociado");
            valorTaxaCobrancaNegociado = elFilhosRotSeg.getAttributeValue("valorTaxaCobrancaNegociado");
            codigoPlano = elFilhosRotSeg.getAttributeValue("codigoPlano");
            numeroParcela = elFilhosRotSeg.getAttributeValue("numeroParcela");
            dataVencimento = elFilhosRotSeg.getAttributeValue("dataVencimento");

            // Each child adds one block whose widths passed to StringUtil sum to 112: contract 9,
            // digit 1, nine money values of 10 each, plan 3, installment 3 and due date 6. The
            // attribute valorAcresc feeds the valorAcrescimo slot. Blocks follow document order.
            resposta = resposta + StringUtil.completeStringZERO(numeroContrato, 9) + StringUtil.completeStringZERO(
                    digitoContrato, 1) + StringUtil.completeStringZERO(valorParcela, 10)
                    + StringUtil.completeStringZERO(valorAcrescimo, 10) + StringUtil.completeStringZERO(valorMulta,
                            10) + StringUtil.completeStringZERO(valorDesconto, 10) + StringUtil.completeStringZERO(
                    valorTaxaCobranca, 10) + StringUtil.completeStringZERO(valorAcrescimoNegociado, 10)
                    + StringUtil.completeStringZERO(valorMultaNegociado, 10) + StringUtil.completeStringZERO(
                            valorDescontoNegociado, 10) + StringUtil.completeStringZERO(valorTaxaCobrancaNegociado, 10)
                    + StringUtil.completeStringZERO(codigoPlano, 3) + StringUtil.completeStringZERO(numeroParcela, 3)
                    + StringUtil.completeStringZERO(dataVencimento, 6);
        }

        // The count gets width 3 and goes in front of the accumulated blocks. With two children
        // the section is the count followed by two 112-wide blocks; with none it is the count
        // alone.
        qtd = StringUtil.completeNumberZERO(quantidade, 3);
        resposta = qtd + resposta;

        return resposta;

    }

    /**
     * <BR>
     * Chamada por: Mensagem033 <BR>
     * 
     * @param elFilhos
     *            <BR>
     * @return Quantidade seguida dos campos de cada filho <BR>
     */
    private String processaAtributosTagSeguros(Element elFilhos)
    {
        // Declara variaveis locais

        String resposta = "";

        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();
        Element elFilhosRotSeg;
        int quantidade = 0;
        String qtd = "";

        String codigo = "";
        String descricao = "";
        String dataVencimento = "";
        String valorParcela = "";
        String numeroContrato = "";

        // Children are taken in document order, and each one is counted.
        while (itCon.hasNext())
        {
            elFilhosRotSeg = (Element) itCon.next();
            quantidade++;
            // Filhos da Tags seguros
            codigo = elFilhosRotSeg.getAttributeValue("codigo");
            descricao = elFilhosRotSeg.getAttributeValue("descricao");
            dataVencimento = elFilhosRotSeg.getAttributeValue("dataVencimento");
            valorParcela = elFilhosRotSeg.getAttributeValue("valorParcela");
            numeroContrato = elFilhosRotSeg.getAttributeValue("numeroContrato");

            // Per child the widths are 4 for codigo, 15 for descricao, 6 for due date, 10 for
            // installment value and 9 for contract, 44 in all. descricao goes through
            // completeStringCHAR while the numeric fields use completeStringZERO, so text and
            // numbers are filled by different helpers.
            resposta = resposta + StringUtil.completeStringZERO(codigo, 4) + StringUtil.completeStringCHAR(descricao,
                    15) + StringUtil.completeStringZERO(dataVencimento, 6) + StringUtil.completeStringZERO(
                    valorParcela, 10) + StringUtil.completeStringZERO(numeroContrato, 9);
        }

        // Unlike especiais, this count has width 2, so three policies give the count followed by 3
        // × 44 = 132 widths of data.
        qtd = StringUtil.completeNumberZERO(quantidade, 2);
        resposta = qtd + resposta;

        return resposta;

    }

    /**
     * <BR>
     * Chamada por: Mensagem033 <BR>
     * 
     * @param elFilhos
     *            <BR>
     * @return Quantidade seguida dos campos de cada filho <BR>
     */
    private String processaAtributosTagSegurosAPropor(Element elFilhos)
    {
        // Declara variaveis locais

        String resposta = "";

        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();
        Element elFilhosRotSeg;
        int quantidade = 0;
        String qtd = "";

        String codigo = "";
        String descricao = "";

        while (itCon.hasNext())
        {
            elFilhosRotSeg = (Element) itCon.next();
            quantidade++;
            // Filhos da Tags segurosAPropor
            codigo = elFilhosRotSeg.getAttributeValue("codigo");
            descricao = elFilhosRotSeg.getAttributeValue("descricao");

            // Each child contributes codigo at width 4 and descricao at width 15. These are the
            // first two fields of a seguros entry, without the due date, value and contract.
            resposta = resposta + StringUtil.completeStringZERO(codigo, 4) + StringUtil.completeStringCHAR(descricao,
                    15);
        }

        // The count has width 2 and goes before the blocks, the same prefix layout as seguros.
        qtd = StringUtil.completeNumberZERO(quantidade, 2);
        resposta = qtd + resposta;

        return resposta;

    }

    /**
     * <BR>
     * Chamada por: Mensagem033 <BR>
     * 
     * @param elFilhos
     *            <BR>
     * @return Quantidade seguida dos campos de cada filho <BR>
     */
    private String processaAtributosTagProdutosFinanceiros(Element elFilhos)
    {
        // Declara variaveis locais

        String resposta = "";

        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();
        Element elFilhosRotSeg;
        int quantidade = 0;
        String qtd = "";

        String codigo = "";
        String descricao = "";
        String tipo = "";
        String identificador = "";
        String nome = "";
        String dataVencimento = "";
        String valorParcela = "";

        while (itCon.hasNext())
        {
            elFilhosRotSeg = (Element) itCon.next();
            quantidade++;
            // Filhos da Tags produtosFinanceiros
            codigo = elFilhosRotSeg.getAttributeValue("codigo");
            descricao = elFilhosRotSeg.getAttributeValue("descricao");
            tipo = elFilhosRotSeg.getAttributeValue("tipo");
            identificador = elFilhosRotSeg.getAttributeValue("identificador");
            nome = elFilhosRotSeg.getAttributeValue("nome");
            dataVencimento = elFilhosRotSeg.getAttributeValue("dataVencimento");
            valorParcela = elFilhosRotSeg.getAttributeValue("valorParcela");

            // Widths per child are codigo 6, descricao 15, tipo 1, identificador 19, nome 25, due
            // date 6 and installment value 10, totalling 82. descricao, tipo and nome use
            // completeStringCHAR; the others use completeStringZERO.
            resposta = resposta + StringUtil.completeStringZERO(codigo, 6) + StringUtil.completeStringCHAR(descricao,
                    15) + StringUtil.completeStringCHAR(tipo, 1) + StringUtil.completeStringZERO(identificador, 19)
                    + StringUtil.completeStringCHAR(nome, 25) + StringUtil.completeStringZERO(dataVencimento, 6)
                    + StringUtil.completeStringZERO(valorParcela, 10);
        }

        // A width-3 count goes in front, so one product yields the count plus one 82-wide block.
        qtd = StringUtil.completeNumberZERO(quantidade, 3);
        resposta = qtd + resposta;

        return resposta;

    }

    /**
     * <BR>
     * Chamada por: Mensagem033 <BR>
     * 
     * @param elFilhos
     *            <BR>
     * @return Quantidade seguida dos campos de cada filho <BR>
     */
    private String processaAtributosTagMsg(Element elFilhos)
    {
        // Variáveis locais
        String resposta = "";

        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();
        Element elFilhosRotSeg;
        int quantidade = 0;
        String qtdMsg = "";

        String msg = "";
        String momentoExibeMsg = "";
        String regraExibeMsg = "";

        while (itCon.hasNext())
        {
            elFilhosRotSeg = (Element) itCon.next();
            quantidade++;
            // Filhos da Tag Msg
            msg = elFilhosRotSeg.getAttributeValue("msg");
            momentoExibeMsg = elFilhosRotSeg.getAttributeValue("momentoExibeMsg");
            regraExibeMsg = elFilhosRotSeg.getAttributeValue("regraExibeMsg");

            // concatena em resposta
            resposta = resposta + StringUtil.completeStringCHAR(msg, 40) + StringUtil.completeStringCHAR(
                    momentoExibeMsg, 1) + StringUtil.completeStringCHAR(regraExibeMsg, 2);

        }

        // Messages are counted with width 3, so two messages give the count plus 86 widths of
        // text.
        qtdMsg = StringUtil.completeNumberZERO(quantidade, 3);
        resposta = qtdMsg + resposta;

        return resposta;
    }

    /**
     * <BR>
     * Chamada por: Mensagem033 <BR>
     * 
     * @param elFilhos
     *            <BR>
     * @return Quantidade seguida dos campos de cada filho <BR>
     */
    private String processaAtributosTagCampanhas(Element elFilhos)
    {
        // Variáveis locais
        String resposta = "";

        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();
        Element elFilhosRotSeg;
        int quantidade = 0;
        String qtdCampanhas = "";

        String codigoCampanha = "";
        String tipoCampanha = "";

        while (itCon.hasNext())
        {
            elFilhosRotSeg = (Element) itCon.next();
            quantidade++;
            // Filhos da Tags Campanhas
            codigoCampanha = elFilhosRotSeg.getAttributeValue("codigo");
            // The campaign code comes from attribute codigo, not codigoCampanha. Each campaign
            // adds codigo at width 10 and tipoCampanha at width 2, 12 in all.
            tipoCampanha = elFilhosRotSeg.getAttributeValue("tipoCampanha");

            // concatena em resposta
            resposta = resposta + StringUtil.completeStringZERO(codigoCampanha, 10) + StringUtil.completeStringZERO(
                    tipoCampanha, 2);
        }

        // The count has width 2 and goes before the campaign blocks.
        qtdCampanhas = StringUtil.completeNumberZERO(quantidade, 2);
        resposta = qtdCampanhas + resposta;

        return resposta;
    }

    /**
     * <BR>
     * Chamada por: Mensagem033 <BR>
     * 
     * @param elFilhos
     *            <BR>
     * @return Quantidade seguida dos campos de cada filho <BR>
     */
    private String processaAtributosTagOperacoesDifenciados(Element elFilhos)
    {
        // Variáveis locais
        String resposta = "";

        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();
        Element elFilhosRotSeg;
        int quantidade = 0;
        String qtdEventos = "";

        String codigo = "";

        while (itCon.hasNext())
        {
            elFilhosRotSeg = (Element) itCon.next();
            quantidade++;

            // Only attribute codigo is read, at width 7 per child, so three operations give the
            // count plus 21 widths.
            codigo = elFilhosRotSeg.getAttributeValue("codigo");
            // concatena em resposta
            resposta = resposta + StringUtil.completeStringZERO(codigo, 7);
        }

        // The count has width 2 and is prepended once the loop has counted all children.
        qtdEventos = StringUtil.completeNumberZERO(quantidade, 2);
        resposta = qtdEventos + resposta;

        return resposta;
    }

    /**
     * <BR>
     * Chamada por: Mensagem033 <BR>
     * 
     * @param elFilhos
     *            <BR>
     * @return Quantidade seguida dos campos de cada filho <BR>
     */
    private String processaAtributosTagFaturasClientes(Element elFilhos)
    {
        // Variáveis locais
        String resposta = "";

        List elementosCon = elFilhos.getChildren();
        Iterator itCon = elementosCon.iterator();
        Element elFilhosRotSeg;
        int quantidade = 0;
        // Variaveis da resposta
        String qtdEventos = "";
        String codigoCartao = "";
        String descricaoTipoProduto = "";
        String dataVencimento = "";
        String valorFatura = "";
        String valorSaldoAtual = "";
        String valorPagamentoMinimo = "";
        String codigoProdutoCredito = "";
        String codigoProdutoCartao = "";
        String parcelamento = "";
        String parcelamentoLinha = "";
        StringTokenizer linha = null;
        StringTokenizer camposSeparados = null;

        // Each child is one invoice. Both branches of the parcelamento check assign
        // parcelamentoLinha, so nothing from the previous invoice carries over.
        while (itCon.hasNext())
        {
            elFilhosRotSeg = (Element) itCon.next();
            quantidade++;

            // Filhos da Tags
            codigoCartao = elFilhosRotSeg.getAttributeValue("codigoCartao");
            codigoProdutoCartao = elFilhosRotSeg.getAttributeValue("codigoProdutoCartao");
            descricaoTipoProduto = elFilhosRotSeg.getAttributeValue("descricaoTipoProduto");
            dataVencimento = elFilhosRotSeg.getAttributeValue("dataVencimento");
            valorFatura = elFilhosRotSeg.getAttributeValue("valorFatura");
            valorSaldoAtual = elFilhosRotSeg.getAttributeValue("valorSaldoAtual");
            valorPagamentoMinimo = elFilhosRotSeg.getAttributeValue("valorPagamentoMinimo");
            codigoProdutoCredito = elFilhosRotSeg.getAttributeValue("codigoProdutoCredito");
            // parcelamento must be present on every child, because the StringTokenizer built from
            // it needs a non-null string.
            parcelamento = elFilhosRotSeg.getAttributeValue("parcelamento");

            // Trata o parcelamento: linhas separadas por '*', campos por '#'
            linha = new StringTokenizer(parcelamento, "*");

            // An empty parcelamento, or one holding only '*' separators, has no tokens and takes
            // the else branch.
            if (linha.countTokens() > 0)
            {
                // The line count is taken before the loop because countTokens reports only tokens
                // not yet consumed. Here it gives the full number of '*' lines, written at width 2
                // through completeStringZERO after turning the int into a String.
                parcelamentoLinha = StringUtil.completeStringZERO(linha.countTokens() + "", 2);

                while (linha.hasMoreElements())
                {
                    // Each line must hold at least three '#' fields, or nextElement fails. The
                    // first field goes out at width 2, the second at width 10 and the third is
                    // appended as is; any further fields are ignored. For '3#1500#A*4#900#B' the
                    // block is the count for 2 lines, then 3 and 1500 with A, then 4 and 900 with
                    // B.
                    camposSeparados = new StringTokenizer((String) linha.nextElement(), "#");
                    parcelamentoLinha = parcelamentoLinha
                            + StringUtil.completeStringZERO((String) camposSeparados.nextElement(), 2)
                            + StringUtil.completeStringZERO((String) camposSeparados.nextElement(), 10)
                            + camposSeparados.nextElement();
                }
            }
            else
            {
                // With no lines, the empty string is passed at width 2 in the count's place, so
                // the parcelamento block holds only that field.
                parcelamentoLinha = StringUtil.completeStringZERO("", 2);
            }

            // The fixed part of each invoice has widths 19, 40, 8, 10, 10, 10, 4 and 4, totalling
            // 105. codigoProdutoCartao is written after codigoProdutoCredito even though it is
            // read earlier. The parcelamento block that follows has variable length, so invoices
            // do not all share one length.
            resposta = resposta + StringUtil.completeStringZERO(codigoCartao, 19);
            resposta = resposta + StringUtil.completeStringCHAR(descricaoTipoProduto, 40);
            resposta = resposta + StringUtil.completeStringZERO(dataVencimento, 8);
            resposta = resposta + StringUtil.completeStringZERO(valorFatura, 10);
            resposta = resposta + StringUtil.completeStringZERO(valorSaldoAtual, 10);
            resposta = resposta + StringUtil.completeStringZERO(valorPagamentoMinimo, 10);
            resposta = resposta + StringUtil.completeStringZERO(codigoProdutoCredito, 4);
            resposta = resposta + StringUtil.completeStringZERO(codigoProdutoCartao, 4);
            resposta = resposta + parcelamentoLinha;

        }
        // The invoice count, at width 2, goes in front of all invoice blocks.
        qtdEventos = StringUtil.completeNumberZERO(quantidade, 2);
        resposta = qtdEventos + resposta;

        return resposta;
    }
}
