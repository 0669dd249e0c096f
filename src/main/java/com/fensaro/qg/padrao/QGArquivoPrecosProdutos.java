package com.fensaro.qg.padrao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Batch tool that writes one fixed-width text line per product barcode with the sale price,
 * promotional price and promotion dates for a single store.
 */
public class QGArquivoPrecosProdutos
{

    /**
     * Builds an 8-digit price field by dropping the decimal point, so the scale of the value sets
     * the implied decimals: 12.50 gives "1250", padded to "00001250".
     */
    public static String getStringPreco(CSIBigDecimal valor)
    {
        // Remove o ponto decimal e completa com zeros a esquerda ate 8 digitos

        String valorString = StringUtil.removeChar(valor.toString(), '.');
        // Only pads; whether a value longer than 8 digits is cut off is decided by
        // completeStringZERO, so large prices can break the fixed width.
        String stringPreco = StringUtil.completeStringZERO(valorString, 8);
        return stringPreco;
    }

    /**
     * Argumento 0 -> codigo da loja
     */
    public static void main(String[] args)
    {
        // Primeiramente pega os argumentos, e valida se foram passados corretamente
        if (args.length != 1)
        {
            System.out.println("Numero de argumentos invalido!");
            System.out.println("Uso: java " + QGArquivoPrecosProdutos.class.getName() + " <codigoLoja>");
            // Exit status is 0 even on a usage error, so callers cannot tell it apart from a
            // successful run.
            System.exit(0);
        }

        // Codigo loja
        String codigoLoja = args[0];

        // Conector com a base p2k
        ConcentradorCadastrosP2K conc = null;

        // Arquivo.txt
        File arquivoPrecos = new File("arquivoPrecosProdutos.txt");
        FileWriter fw = null;
        BufferedWriter bw = null;
        try
        {
            // Opened before any database work, so an existing file is truncated even if the run
            // later fails.
            fw = new FileWriter(arquivoPrecos);
            bw = new BufferedWriter(fw);

            // Inicia transacao com o concentrador
            conc = new ConcentradorCadastrosP2K();
            // The transaction is only read from and is rolled back at the end; nothing is written
            // to the product base.
            conc.getCadastroBancoProdutos().beginTransaction(7);

            // Essas variaveis serao utilizadas no arquivo.txt
            String codigoProduto;
            String DV;
            String tipoProduto;

            // Iterator para percorrer os resultados da busca
            Iterator itProdutos;

            // Produto q sera iterador
            ProdutoEP produto;

            // Codigo do codigo de automacao
            Enumeration enumEANs;
            CodAutomacao cod;
            String codigoEAN, digitoEAN;

            // Pega todos os produtos da base, e varre

            // Procura TODOS os produtos
            System.out.println("Buscando produtos...");
            // Loads every product into one collection before writing, so memory grows with the
            // catalog size.
            Collection produtos = conc.getCadastroProduto().busca(new ParametrosInternacionalizacao());
            System.out.println("Quantidade de produtos encontrados: " + produtos.size());

            // conta para mostrar na tela (apenas para sentir-se progredindo!)
            int count = 0;

            // Itera sobre todos os produtos
            itProdutos = produtos.iterator();
            while (itProdutos.hasNext())
            {
                // +1
                count++;

                // Pega o produto
                produto = (ProdutoEP) itProdutos.next();

                // Gera a linha
                // Codigo do produto + DV
                codigoProduto = StringUtil.completeStringZERO(((Codigo) produto.getNscu()).getCodigo(), 7);
                // Width 1 assumes a single-digit check digit; a longer value is written as is and
                // shifts every later field.
                DV = StringUtil.completeStringZERO(((Codigo) produto.getNscu()).getDigitoVerificador(), 1);

                // Exibe quantidade de produtos processados a cada 200
                if (count % 200 == 0)
                {
                    System.out.println(count + " produtos processados");
                    // Flushing every 200 products keeps a partial file on disk if the run dies
                    // midway.
                    bw.flush();
                }

                // Preco de Venda
                String precoVenda = "";

                // Preco promocional
                String precoPromocao = "00000000";

                // data de inicio da promocao
                String dataIniPromocao = "000000";

                // Data de fim da promocao
                String dataFimPromocao = "000000";

                PrecoVenda pv = null;
                try
                {
                    pv = produto.getPrecoVenda(codigoLoja);
                }
                catch (ExcecaoLojaInvalida e1)
                {
                    System.out.println("**ATENCAO** O produto <" + produto.getNscu()
                            + "> nao possui um preco venda definido para esta loja, logo ele nao sera incluido no arquivo.");
                    // Products without a sale price for this store are skipped and get no line at
                    // all, not even a zero line.
                    continue;
                }

                // A temporary price is a promotion: the sale price field then comes from the
                // standard price, and the promotion fields are filled only while today falls
                // inside the period.
                if (pv instanceof PrecoTemporario)
                {
                    //
                    // Nesse caso eu vou verificar se a promocao esta OK... se ainda estiver...
                    // formata P01,P02,Pro,Pri,Pdi,Pdf
                    // se a promocao nao for mais valida ==> formata P01,P01,Pro=P01,Pri=0,Pdi=0,Pdf=0

                    // Pega o preco promocional cadastrado
                    PrecoTemporario pt = (PrecoTemporario) pv;

                    // Stays true when the period is incomplete or today is outside it, which sends
                    // the product to the standard-price-only branch with zeroed promotion fields.
                    boolean promocaoNaoEhMaisValida = true;
                    if ((pt != null) && (pt.getPeriodo().getFim() != null) && (pt.getPeriodo().getInicio() != null))
                    {
                        // substring(2) drops the first two characters of the date text to fit the
                        // 6-character date field.
                        dataIniPromocao = pt.getPeriodo().getInicio().dataToString().substring(2);
                        dataFimPromocao = pt.getPeriodo().getFim().dataToString().substring(2);

                        // Verifica a data de hoje, em relacao a promocao
                        // e se estiver dentro, escreve o preco promocional
                        Data hoje = new Data();
                        // Inside the period means today is neither before the end nor after the
                        // start, both compared without the time of day.
                        if (!(hoje.antesSemHora(pt.getPeriodo().getFim()) || hoje.depoisSemHora(pt.getPeriodo().getInicio())))
                        {
                            // Promocao valida ==> Preco Venda == preco Padrao
                            try
                            {
                                // Both price paths skip the whole product when no standard price
                                // exists for the store, even if the promotion is valid.
                                precoVenda = getStringPreco(((Preco) produto.getPrecoPadrao(codigoLoja)).getValor());
                            }
                            catch (ExcecaoLojaInvalida e1)
                            {
                                System.out.println("**ATENCAO** O produto <" + produto.getNscu()
                                        + "> nao possui um preco padrao definido para esta loja, logo ele nao sera incluido no arquivo.");
                                continue;
                            }
                            // Preco promocional eh o preco promocional cadastrado
                            precoPromocao = getStringPreco(((Preco) pt).getValor());

                            promocaoNaoEhMaisValida = false;
                        }
                    }

                    if (promocaoNaoEhMaisValida)
                    {
                        // Preco Venda == preco Padrao
                        try
                        {
                            precoVenda = getStringPreco(((Preco) produto.getPrecoPadrao(codigoLoja)).getValor());
                        }
                        catch (ExcecaoLojaInvalida e1)
                        {
                            System.out.println("**ATENCAO** O produto <" + produto.getNscu()
                                    + "> nao possui um preco padrao definido para esta loja, logo ele nao sera incluido no arquivo.");
                            continue;
                        }

                    }

                }
                else
                {
                    // Preco venda == Preco venda
                    precoVenda = getStringPreco(((Preco) pv).getValor());
                }

                // Fixed prefix shared by every barcode line of this product: 7 + 1 + 8 + 8 + 6 + 6
                // = 36 characters.
                String comecoLinha = codigoProduto + DV + precoVenda + precoPromocao + dataIniPromocao
                        + dataFimPromocao;

                // tipo produto
                tipoProduto = StringUtil.completeStringZERO(produto.getTipoProduto().getCodigo(), 2);

                // Cria linha para cada codigo de automacao associado ao produto
                enumEANs = produto.getCodigosAutomacao().elementos();
                // Tracks whether any barcode line was written so a product with no barcodes still
                // gets one line.
                boolean escreveuLinhas = false;
                while (enumEANs.hasMoreElements())
                {
                    cod = (CodAutomacao) enumEANs.nextElement();

                    codigoEAN = StringUtil.completeStringZERO(cod.getCodigo(), 13);
                    digitoEAN = StringUtil.completeStringZERO(cod.getDigito(), 1);

                    // Gera a linha padrao:
                    // CodigoProduto + DV + PrecoVenda + PrecoPromocao + DataInicioPromocao +
                    // DataFimPromocao + CodigoAutomacao + DVCodigoAutomacao + TipoProduto

                    bw.write(comecoLinha + codigoEAN + digitoEAN + tipoProduto + "\n");

                    escreveuLinhas = true;
                }

                // Se nao houve nenhum codigo EAN/SETE associado a esse produto!
                // Gero a linha com os codigos em 0
                if (!(escreveuLinhas))
                {
                    // Zero barcode (13 digits) plus zero check digit keeps the line at the same
                    // width as the others.
                    bw.write(comecoLinha + "0000000000000" + "0" + tipoProduto + "\n");
                }

            }

            // Finaliza transacao
            conc.getCadastroBancoProdutos().rollbackTransaction();
        }
        catch (Exception e)
        {
            // Any failure aborts the whole file with exit status 1; the writers are still closed
            // by the finally block.
            e.printStackTrace();
            try
            {
                conc.getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (Exception e1)
            {}

            System.out.println("\n\n\tERRO NA EXECUCAO DO PROGRAMA!\n");
            System.exit(1);
        }
        finally
        {
            if (bw != null)
            {
                try
                {
                    bw.close();
                }
                catch (Exception e)
                {}
            }
            if (fw != null)
            {
                try
                {
                    fw.close();
                }
                catch (Exception e)
                {}
            }
        }

        System.out.println("\n\tARQUIVO <" + arquivoPrecos.getAbsolutePath() + "> GERADO COM SUCESSO!\n");
        System.exit(0);
    }
}
