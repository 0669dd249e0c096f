/*
 * Builds a fixed-width DAV text report for one store and date range, writes it to a file and
 * returns its lines. geraArquivoDAV first reads the store's CNPJ, then each DAV order from the
 * product DAL. Each order becomes one D2 record, and the order's items and item log become D3 and
 * D4 records through preencherLinhasDetalhe and preencherLinhasLogDetalhe. geraArquivoGeral writes
 * all D2, then all D3, then all D4 records, followed by a D9 totaliser, to the static arquivo
 * path, and the same D2/D3/D4 lines are returned as a list. The instance is a lazily created
 * singleton whose getInstance also sets the default output path. buscaPercentual and
 * buscaSituacaoTributaria resolve a product's tax data for a UF.
 */
package com.fensaro.components.sp;

import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.fiscal.DadosDAV;
import com.fensaro.info.fiscal.DadosDAVDetalhe;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Apart from the singleton reference and the output path, the class keeps no fields: each report
 * call builds its records in local variables.
 */
public class SpGeradorArquivoRelatorioDAV extends SP
{
    /**
     * Created on the first getInstance call and reused afterwards; getInstance is synchronized on
     * the class, so creation happens at most once.
     */
    private static SpGeradorArquivoRelatorioDAV instancia = null;
    /**
     * Output path used by geraArquivoGeral. It starts empty and is set to DIR_ARQUIVO_DAV +
     * "DAV.txt" only when getInstance creates the singleton. A setArquivo made after that
     * redirects later writes, but one made before the first getInstance is overwritten.
     */
    private static String arquivo = "";
    /**
     * Absolute directory rooted at the file-system separator, for example /p2k/bin/temp/ on a
     * Unix-like system. geraArquivoGeral creates it when missing, even if arquivo points somewhere
     * else.
     */
    private static final String DIR_ARQUIVO_DAV = File.separator + "p2k" + File.separator + "bin" + File.separator + "temp" + File.separator;       
    private static final String DEBUG_TEXT = "SpGeradorArquivoRelatorioDAV :: ";
    
    public static String getArquivo() {
		return arquivo;
	}

	/**
	 * The field is static, so the new path applies to every instance from the next
	 * geraArquivoGeral call on.
	 */
	public static void setArquivo(String newArquivo) {
		arquivo = newArquivo;
	}

	//Construtores
    public SpGeradorArquivoRelatorioDAV(ConfSpServers conf) throws ExcecaoConfiguracaoInvalida
    {
        // Passes the configuration to SP; getInstance supplies the one read through
        // TemplateConfSpServersLocal.
        super(conf);
    }

    // Metodo necessario para criacao do objeto SpGeradorArquivoRelatorioDAV
    public synchronized static SpGeradorArquivoRelatorioDAV getInstance() throws ExcecaoConfiguracaoInvalida, ExcecaoLocal
    {
    	// The path is assigned before the constructor runs, so it is already set even if
    	// construction throws; instancia then stays null, and the next call retries.
    	if ( instancia == null )
    	{
    		arquivo =  DIR_ARQUIVO_DAV + "DAV.txt";
    		instancia = new SpGeradorArquivoRelatorioDAV(TemplateConfSpServersLocal.getMyInstance().readConfSpServers());
    	}

    	return instancia;
    }

    //Metodo principal
        public ArrayList geraArquivoDAV(String loja, String dataInicio, String dataFinal, String numeroComponente,
            String numeroFabricacao, String mfAdicional, String tipoECF_, String marcaECF_, String modeloECF_) {

        // A null store code yields null rather than an empty list, so callers see two distinct "no
        // data" results.
        if (loja == null)
        {
            return null;
        }
        
        CSIDebug.println("SPGeradorArquivoRelatorioDAV :: geraArquivoDAV :: INICIO");

        ArrayList retorno = new ArrayList();
        VetorString linhasD2 = new VetorString();
        VetorString linhasD3 = new VetorString();
        VetorString linhasD4 = new VetorString();
        DadosLoja dadosLoja = null;
        // The D2 and D3 counts end up in the D9 totaliser; each helper call adds the number of
        // items it processed.
        int totalRegistrosD2 = 0;
        int totalRegistrosD3 = 0;
        int totalRegistrosD4 = 0;
        String registroD2 = "";
        // Stays empty if the store lookup throws. In that case every D2 line and the D9 line are
        // 14 characters shorter than usual.
        String cnpj = "";

        //Vai gerar a linha D2
        CSIDebug.println("SPGeradorArquivoRelatorioDAV :: geraArquivoDAV() :: Vai consultar o cnpj ");
        try {
            CSIDebug.println("SpGeradorArquivoRelatorioDAV :: geraArquivoDAV() :: Vai abrir transação ");
            // Opens a transaction on the store database before the store record is read.
            FabricaDALEP.getBancoLojas().beginTransaction(6);
            CSIDebug.println("SpGeradorArquivoRelatorioDAV :: geraArquivoDAV() :: Vai buscar loja "+loja);
            dadosLoja = FabricaDALEP.getCadastroLojas().buscaDado(new ChaveString(loja));
            CSIDebug.println("SpGeradorArquivoRelatorioDAV :: geraArquivoDAV() :: Buscou loja "+loja);

            // Any missing link in the CGC chain gives 14 blanks. Otherwise the CNPJ text is padded
            // with '0' to 14 characters, so a 13-digit value gains one '0'.
            if (dadosLoja == null || dadosLoja.getCGC() == null || dadosLoja.getCGC().getValor() == null || dadosLoja.getCGC().getValor().getChaveString() == null)
            {
                cnpj = "              ";
            }
            else
            {
                cnpj = StringUtil.completaString(dadosLoja.getCGC().getValor().getChaveString(), 14, '0', true);
            }
        }
        catch (Exception e)
        {
            // A failed store lookup is logged and rolled back but does not stop the report; D2 and
            // D9 are still built from whatever cnpj holds.
            try {
            	CSIDebug.println("SpGeradorArquivoRelatorioDAV :: geraArquivoDAV() :: Vai dar rollback");
                CSIDebug.println(e);
                FabricaDALEP.getBancoLojas().rollbackTransaction();
            }
            catch (Exception e1) {
                CSIDebug.println(e1);
            }

        }

        try {
            // Fetches every DAV order for the store, period and component number; each element is
            // cast to DadosDAV inside the loop.
            Collection dadosRetornado = FabricaDALEP.getCadastroProduto().buscaDAV(loja, dataInicio, dataFinal, numeroComponente);
            int ind = 0;
            Iterator itDados = dadosRetornado.iterator();
            DadosDAV dados = null;
            String titulo = "";
            int dataPedido = 0;

            if (dadosRetornado != null) {
            	CSIDebug.println("SPGeradorArquivoRelatorioDAV :: geraArquivoDAV :: + tamanhoD2 :: "+dadosRetornado.size()+" :: "+loja+" :: "+dataInicio+" :: "+dataFinal+" :: "+numeroComponente);
            }

            // One D2 line per order. A failure inside one order is caught per iteration, so the
            // remaining orders are still processed.
            while (itDados.hasNext()) {
                try {
                    dados = (DadosDAV) itDados.next();

                    // Fields are appended in a fixed order and width. A missing value becomes
                    // blanks or zeros of the same width so that every later field keeps its
                    // offset.
                    registroD2 = "D2"+cnpj;

                    //Adiciona o número de fabricação do componente
                    if (numeroFabricacao != null) {
                        // The fabrication number comes from the caller and is repeated on every D2
                        // line; null gives 20 blanks.
                        registroD2 += StringUtil.completaString(numeroFabricacao, 20, ' ', false);
                    } else {
                        registroD2 += StringUtil.completaString("", 20, ' ', false);
                    }

                    // mfAdicional is appended without padding, so its length moves every later D2
                    // field. Null becomes a single space.
                    if (mfAdicional != null)
                    {
                        registroD2 += mfAdicional;
                    }
                    else
                    {
                        registroD2 += " ";
                    }

                     //Traz o tipo do Componente
                    if (dados != null && dados.getTipoECF() != null && dados.getTipoECF().getValor() != null) {
                        registroD2 += StringUtil.completaString(dados.getTipoECF().getValor(), 7, ' ', false);
                    } else {
                        registroD2 += StringUtil.completaString("", 7, ' ', false);
                    }

                    //Traz a marca do Componente
                    if (dados != null && dados.getMarcaECF() != null && dados.getMarcaECF().getValor() != null) {
                        registroD2 += StringUtil.completaString(dados.getMarcaECF().getValor(), 20, ' ', false);
                    } else {
                        registroD2 += StringUtil.completaString("", 20, ' ', false);
                    }

                    //Traz o modelo do Componente
                    if (dados != null && dados.getModeloECF() != null && dados.getModeloECF().getValor() != null) {
                        registroD2 += StringUtil.completaString(dados.getModeloECF().getValor(), 20, ' ', false);
                    } else {
                        registroD2 += StringUtil.completaString("", 20, ' ', false);
                    }

                    //vai adicionar o numero do cupom gerado para o PDV
                    if (dados.getNumeroCupom() != null && dados.getNumeroCupom().getValor() > 0) {
                        registroD2 +=  StringUtil.completeNumberZERO(dados.getNumeroCupom().getValor(), 9);
                    } else {
                        registroD2 += StringUtil.completeNumberZERO((long) 0, 9);
                    }

                    // numeroPedido and dataPedido are kept because they are the keys used to fetch
                    // this order's D3 and D4 items; numeroPedido stays 0 when absent.
                    int numeroPedido = 0;

                    //Vai adicionar o número do pedido
                    if (dados.getNumeroPedido() != null && dados.getNumeroPedido().getValor() > 0) {
                        numeroPedido = dados.getNumeroPedido().getValor();
                        // The order number goes in as decimal text inside a 13-wide space-padded
                        // field, unlike the zero-filled numbers around it.
                        registroD2 +=  StringUtil.completaString(Integer.toString(numeroPedido), 13, ' ', false);
                    } else {
                        registroD2 += StringUtil.completaString(" ", 13, ' ', false);
                    }

                    //Vai adicionar a data do pedido
                    if (dados.getDataPedido() != null && dados.getDataPedido().getValor() > 0) {
                        // dataPedido is declared outside the loop. The else branch resets it to 0
                        // so that a previous order's date never reaches this order's item lookups.
                        dataPedido = dados.getDataPedido().getValor();
                        registroD2 +=  StringUtil.completeNumberZERO(dados.getDataPedido().getValor(), 8);
                    } else {
                        dataPedido = 0;
                        registroD2 +=  StringUtil.completeNumberZERO((long) 0, 8);
                    }

                    //Vai adicionar o título do pedido
                    if (dados != null && dados.getTituloPedido() != null && dados.getTituloPedido().getValor() != null) {
                        // titulo is declared outside the loop, but both branches reassign it, so
                        // no earlier title carries over.
                        titulo = dados.getTituloPedido().getValor();
                        titulo = titulo.toUpperCase();
                        titulo = StringUtil.completaString(titulo, 30, ' ', false);

                    } else {
                        titulo = StringUtil.completaString("", 30, ' ', false);
                    }

                    CSIDebug.println("SpGeradorArquivoRelatorioDAV :: geraArquivoDAV() :: titulo = " + titulo);
                    registroD2 += titulo;

                    //vai formatar a casa decimal do valor total
                    if (dados.getValorTotal() != null && dados.getValorTotal().getValor() != null) {
                        // The total is cut to two decimals and stripped of '.' and ','. If the
                        // scaled text is 123.45, this gives 12345, which is then padded with '0'
                        // to 8 characters. formatarValor applies the same transformation.
                        CSIBigDecimal valor = dados.getValorTotal().getValor().setScale(2, 1);
                        String numTotal = valor.toString().replaceAll("\\.", "");
                        numTotal = numTotal.replaceAll(",", "");
                        registroD2 += StringUtil.completaString(numTotal, 8, '0', true);
                    } else {
                        // An absent total becomes an empty string padded with '0' to 8 characters.
                        registroD2 += StringUtil.completaString("", 8, '0', false);
                    }

                    //vai adicionar o numero do cupom vinculado
                    if (dados.getNumeroCupomVinculado() != null && dados.getNumeroCupomVinculado().getValor() > 0) {
                        // The linked coupon number follows the same positive-or-zeros rule, with 9
                        // digits.
                        registroD2 +=  StringUtil.completeNumberZERO(dados.getNumeroCupomVinculado().getValor(), 9);
                    } else {
                        registroD2 += StringUtil.completeNumberZERO((long) 0, 9);
                    }

                    //vai preencher com o número sequencial
                    if (dados.getNumeroSequencial() != null && dados.getNumeroSequencial().getValor() > 0) {
                        registroD2 +=  StringUtil.completeNumberZERO(dados.getNumeroSequencial().getValor(), 3);
                    } else {
                        registroD2 += StringUtil.completeNumberZERO((long) 0, 3);
                    }

                    //vai preencher o nome do cliente
                    if (dados.getNomeCliente() != null && dados.getNomeCliente().getValor() != null) {
                        // The client name is trimmed before upper-casing, so leading blanks do not
                        // count against the 40-character field.
                        registroD2 +=  StringUtil.completaString(dados.getNomeCliente().getValor().trim().toUpperCase(), 40, ' ', false);
                    } else {
                        registroD2 += StringUtil.completaString("", 40, ' ', false);
                    }

                    //vai preencher o CPF/CNPJ do cliente
                    if (dados.getCpfCnpjCliente() != null && dados.getCpfCnpjCliente().getValor() > 0) {
                        // The client CPF/CNPJ is written as a 14-digit zero-filled number; zero or
                        // missing gives 14 zeros.
                        registroD2 +=  StringUtil.completeNumberZERO(dados.getCpfCnpjCliente().getValor(), 14);
                    } else {
                        registroD2 += StringUtil.completeNumberZERO((long) 0, 14);
                    }

                    CSIDebug.println("SpGeradorArquivoRelatorioDAV :: geraArquivoDAV() :: Linha["+ind+"] = " + registroD2);
                    // ind advances only after a D2 line is complete, so orders that fail midway
                    // leave no gap in linhasD2.
                    linhasD2.incluiElementoEm(registroD2, ind++);
                    totalRegistrosD2++;

                    CSIDebug.println("SpGeradorArquivoRelatorioDAV :: geraArquivoDAV() :: totalRegistros D2 = " + totalRegistrosD2);

                    //vai incluir as linhas D3 e D4 para cada D2 gerada
                    totalRegistrosD3 += preencherLinhasDetalhe(numeroPedido, dataPedido, linhasD3);
                    // The D3 and D4 lines are added right after the order's D2 line. If the D3
                    // helper throws, the D2 line and its count are already recorded, any D3 lines
                    // added before the failure stay, the D4 lines for that order are not built,
                    // and the catch below logs the exception.
                    totalRegistrosD4 += preencherLinhasLogDetalhe(numeroPedido, dataPedido, linhasD4);

                }
                catch (Exception e)
                {
                    CSIDebug.println(e);
                }
            }
            
            // Commits on the EP database after all orders are read; a failed commit is only
            // logged.
            try {
                FabricaDALEP.getBancoEP().commitTransaction();
            } catch (Exception e) {
                CSIDebug.println(e);
            }
        }
        catch (Exception e) {
            // Reached when the DAV query or the iterator setup fails. The EP transaction is rolled
            // back, and the report continues with whatever lines were built, possibly none.
            try {
                CSIDebug.println(e);
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (Exception e1) {
                CSIDebug.println(e1);
            }

        }

        //Vai gerar a linha D9
        String totalizador = "D9";
        // D9 uses the same cnpj as the D2 lines, followed by the state registration in 14
        // characters (14 blanks when missing) and two 6-character counts.
        totalizador += cnpj;

        if (dadosLoja != null && dadosLoja.getInscricaoEstadual() != null && dadosLoja.getInscricaoEstadual().getValor() != null) {
            totalizador += StringUtil.completaString(dadosLoja.getInscricaoEstadual().getValor(), 14, ' ', false);
        } else {
            totalizador += "              ";
        }

        // Counts D2 lines actually added: for example, three orders turned into D2 lines give 3,
        // padded with '0' to six characters.
        totalizador += StringUtil.completaString(Integer.toString(totalRegistrosD2), 6, '0', true);

        // totalRegistrosD3 is the sum of the item counts returned by preencherLinhasDetalhe, one
        // per D3 line.
        totalizador += StringUtil.completaString(Integer.toString(totalRegistrosD3), 6, '0', true);

        //vai gravar no arquivo
        geraArquivoGeral(linhasD2, linhasD3, linhasD4, totalizador);

        // The returned list holds the D2, then D3, then D4 lines, in the same order as the file,
        // but without the D9 line.
        retorno = preencherRetornoArraylist(linhasD2, retorno);
        retorno = preencherRetornoArraylist(linhasD3, retorno);
        retorno = preencherRetornoArraylist(linhasD4, retorno);
        
        return retorno;
    }

    /**
     * Appends every element of linhas to retorno in enumeration order and returns the same list
     * object, so the three calls in geraArquivoDAV build one list; a null linhas leaves it
     * unchanged.
     */
    private ArrayList preencherRetornoArraylist(VetorString linhas, ArrayList retorno) {

        if (linhas != null) {
            Enumeration en = linhas.elementos();
            while (en.hasMoreElements()) {
                retorno.add(en.nextElement());
            }
        }

        return retorno;
    }

    //linhas D3
    private int preencherLinhasDetalhe(int numeroPedido , int dataPedido , VetorString linhasD3) throws Exception {

        // Builds one D3 line per item of the order keyed by numeroPedido and dataPedido and
        // returns how many items it processed. Exceptions from the item query or the store lookup
        // propagate to geraArquivoDAV, and lines already added stay in linhasD3.
        Collection dadosRetornado = FabricaDALEP.getCadastroProduto().buscaDAVDetalhe(numeroPedido , dataPedido);
        DadosDAVDetalhe dados = null;
        int totalRegistros = 0;
        String registroD3 = "";
        String codigoProduto = "";
        // uf starts as "SP" and is replaced only when a store record carries a UF; it selects the
        // fiscal figure in the tax lookups below.
        String uf = "SP";
        DadosLoja dadosLoja = null;
        CSIBigDecimal aliquota = CSIBigDecimal.ZERO;
        int casas = 0;
        String qtd = "";

        for (Iterator iterator = dadosRetornado.iterator(); iterator.hasNext();) {
            dados = (DadosDAVDetalhe) iterator.next();
      		// The product key is the first six characters of the item code padded with '0' to ten.
      		// The code's text must have at least six characters, or substring throws and ends the
      		// method.
      		codigoProduto = dados.getCodigoProduto().toString().substring(0, 6);
            codigoProduto = StringUtil.completaString(codigoProduto, 10, '0', false);

            ProdutoEP objProduto;
            try {
                // A missing product or any lookup error leaves objProduto null. Every
                // product-based field below then falls back to values stored on the item record.
                objProduto = FabricaDALEP.getCadastroProduto().busca(new CodGeral(codigoProduto));
            }
            catch (ExcecaoObjetoInexistente eo) {
                CSIDebug.println(DEBUG_TEXT + "ExcecaoObjetoInexistente :: objProduto :: null");
                objProduto = null;
            }
            catch (Exception e) {
                CSIDebug.println(DEBUG_TEXT + "Exception :: objProduto :: null");
                objProduto = null;
            }

             registroD3 = "D3";
             //Vai preencher o número do pedido definido na linha D2
             registroD3 += StringUtil.completeNumberZERO(numeroPedido, 13);

             //Vai trazer a data do item
            try
            {
                // A null item date gives eight zeros. The inclusion date is used only when
                // formatting the item date throws.
                if (dados.getDataItem() != null && dados.getDataItem().getValor() != null)
                {
                    registroD3 += StringUtil.completeStringZERO(dados.getDataItem().getValor().dataToString(), 8);
                }
                else
                {
                    registroD3 += "00000000";
                }
            }
            catch (Exception e) {
                if (dados.getDataInclusao() != null && dados.getDataInclusao().getValor() > 0)
                {
                    registroD3 += StringUtil.completeNumberZERO(dados.getDataInclusao().getValor() , 8);
                }
                else
                {
                    registroD3 += StringUtil.completeNumberZERO((long) 0, 8);
                }
            }

            // The item number is zero-filled to 3 digits; zero or missing gives 000.
            if (dados.getNumeroItem() != null && dados.getNumeroItem().getValor() > 0)
            {
                registroD3 +=  StringUtil.completeNumberZERO(dados.getNumeroItem().getValor(), 3);
            }
            else 
            {
            	registroD3 += StringUtil.completeNumberZERO((long) 0, 3);
            }
            
            //Vai preencher o código automação
            String codigoAutomacao = null;
            try {
                if (objProduto != null)
                {
                    // Only the first automation code is taken. If the enumeration has no element
                    // and throws, the exception is logged and codigoAutomacao stays null.
                    codigoAutomacao = objProduto.getCodigosAutomacao().elementos().nextElement().toString();
                }
            }
            catch (Exception e)
            {
                CSIDebug.println(e);
            }

            // A blank automation code falls back to the item's own product code, and then to 14
            // blanks.
            if (codigoAutomacao != null && !codigoAutomacao.trim().equals("")) {
                registroD3 += StringUtil.completaString(codigoAutomacao, 14, ' ', false);
            } else if (dados.getCodigoProduto() != null && dados.getCodigoProduto().getValor() != null) {
                registroD3 += StringUtil.completaString(dados.getCodigoProduto().getValor(), 14, ' ', false);
            } else {
            	registroD3 += StringUtil.completaString("", 14, ' ', false);
            }

            //Vai preencher o nome do produto
            if (dados.getDescricao() != null && dados.getDescricao().getValor() != null) {
                registroD3 += StringUtil.completaString(dados.getDescricao().getValor(), 100, ' ', false);
            } else {
            	registroD3 += StringUtil.completaString("", 100, ' ', false);
            }

            //Vai preencher a quantidade
            if (dados.getQuantidade() != null && dados.getQuantidade().getValor() > 0) {
                // Quantity is the integer quantity followed by one '0' per declared decimal place,
                // padded with '0' to 7: a quantity of 3 with 2 decimals gives "300" before
                // padding.
                casas = 0;
                String zeroDireita = "";
                
                if (dados.getNumeroDecimaisQuantidade() != null && dados.getNumeroDecimaisQuantidade().getValor() > 0) {
                    casas = dados.getNumeroDecimaisQuantidade().getValor();
                }
                
                for (int i = 0; i < casas; i++) {
                    zeroDireita += "0";
                }

                int quantidade = dados.getQuantidade().getValor();
                qtd = quantidade + "" + zeroDireita;
                qtd = StringUtil.completaString(qtd, 7, '0', true);
                registroD3 +=  qtd;
            } else {
            	registroD3 += StringUtil.completeNumberZERO((long) 0, 7);
            }

            //Vai preencher a unidade de medida
            if (dados.getUnidade() != null && dados.getUnidade().getValor() != null) {
            	// The unit of measure is padded with spaces to 3 characters.
            	registroD3 += StringUtil.completaString(dados.getUnidade().getValor(), 3, ' ', false);
            } else {
            	registroD3 += StringUtil.completaString("", 3, ' ', false);
            }

            //Vai preencher o valor unitário
            if (dados.getValorUnitario() != null
                    && dados.getValorUnitario().getValor().greater(CSIBigDecimal.ZERO)) {
                // Only a positive unit value is formatted. A value of 12.5, scaled to 12.50,
                // becomes 1250 and is then padded with '0' to 8 characters.
                CSIBigDecimal valorUnitario = dados.getValorUnitario().getValor();

                valorUnitario = valorUnitario.setScale(2, 1);
                String valor = StringUtil.completaString(formatarValor(valorUnitario),
                        8, '0', true);
                CSIDebug.println("valor total : " + valor);
                registroD3 += valor;
            } else {
            	registroD3 += StringUtil.completeNumberZERO((long) 0, 8);
            }

            //Vai informar o valor do desconto sobre o item
            if (dados.getValorDescontoItem() != null
                    && dados.getValorDescontoItem().getValor() != null) {
                // Discount and increment go through formatarValor, which sets the two-decimal
                // scale itself before the separators are removed.
                registroD3 += StringUtil.completaString(formatarValor(dados.getValorDescontoItem().getValor()), 8, '0', true);
            } else {
            	registroD3 += StringUtil.completaString("", 8, '0', false);
            }

            //Vai informar o valor do acrescimo do item
            if (dados.getValorAcrescimoItem() != null
                    && dados.getValorAcrescimoItem().getValor() != null) {
                registroD3 += StringUtil.completaString(formatarValor(dados.getValorAcrescimoItem().getValor()), 8, '0', true);
            } else {
            	registroD3 += StringUtil.completaString("", 8, '0', false);
            }

            //Vai preencher o valor do total do item
            if (dados.getValorTotalLiquido() != null
                    && dados.getValorTotalLiquido().getValor() != null) {
                // The net item total is the widest money field, 14 characters padded with '0'.
                registroD3 += StringUtil.completaString(formatarValor(dados.getValorTotalLiquido().getValor()), 14, '0', true);
            } else {
            	registroD3 += StringUtil.completaString("", 14, '0', false);
            }

            //Vai tentar buscar o uf da loja
            dadosLoja = FabricaDALEP.getCadastroLojas().buscaDado(new ChaveString("00" + dados.getCodigoLoja().toString()));
            // The store is looked up per item using "00" followed by the item's store code, so
            // items from different stores can use different UFs.
            if (dadosLoja.getEndereco() != null && dadosLoja.getEndereco().getValor() != null && dadosLoja.getEndereco().getValor().getUF() != null)
            {
                uf = dadosLoja.getEndereco().getValor().getUF();
            }

            //Vai preencher a situação tributária
            String situacaoTributarea = null;
            // The product's fiscal figure takes priority over the situation stored on the item;
            // lookup failures are logged and fall through to the item value.
            if (objProduto != null) {
                try {
                    situacaoTributarea = buscaSituacaoTributaria(objProduto,uf);
                }
                catch (Exception e) {
                    CSIDebug.println(e);
                }
            }

            // The situation text is appended without padding, so its length moves the fields after
            // it.
            if (situacaoTributarea != null && !situacaoTributarea.trim().equals("")) {
                registroD3 += situacaoTributarea;
            } else if (dados.getSituacaoTributaria() != null && dados.getSituacaoTributaria().getValor() != null) {
                registroD3 += dados.getSituacaoTributaria().getValor();
            } else {
                registroD3 += " ";
            }

            //Vai preencher a alíquota do produto
            if (objProduto != null) {
                try {
                    // buscaPercentual gives a two-decimal percentage, or zero when the figure's
                    // situation is not "T".
                    aliquota = buscaPercentual(objProduto,uf);
                } catch (Exception e) {
                    CSIDebug.println(DEBUG_TEXT + "preencherLinhasDetalhe :: run -> erro na busca da UF do produto");
                }
            }

            try {
                // A zero rate from the product is treated like no rate, so the item's stored
                // aliquotaProduto text is used, and then "0000". A non-zero rate is shifted two
                // places right and zero-filled to 4: 18.00 becomes 1800.
                if (objProduto != null && !aliquota.equals(CSIBigDecimal.ZERO)) {
                    aliquota = aliquota.movePointRight(2);
                    String aliquotaFormatada = StringUtil.completeStringZERO(aliquota + "", 4);
                    registroD3 += aliquotaFormatada;
                } else if (dados.getAliquotaProduto() != null && dados.getAliquotaProduto().getValor() != null && dados.getAliquotaProduto().getValor() != "") {
                    registroD3 += StringUtil.completeStringZERO(dados.getAliquotaProduto().getValor(), 4);
                } else {
                    registroD3 += "0000";
                }
            } catch (Exception e) {
                // If building the rate throws, the item's integer aliquota field is zero-filled to
                // 4 characters instead.
                if (dados.getAliquota() != null && dados.getAliquota().getValor() > 0) {
                    registroD3 += StringUtil.completeNumberZERO(dados.getAliquota().getValor(), 4);
                } else {
                    registroD3 +=  StringUtil.completeNumberZERO((long) 0, 4);
                }
            }

            // The cancellation indicator is appended as stored; null gives one space.
            if (dados.getIndicadorCancelamento() != null && dados.getIndicadorCancelamento().getValor() != null) {
                registroD3 += dados.getIndicadorCancelamento().getValor();
            } else {
            	registroD3 += " ";
            }

            //Vai informar o número de decimais da quantidade
            if (dados.getNumeroDecimaisQuantidade() != null && dados.getNumeroDecimaisQuantidade().getValor() > 0) {
                // The decimal counts are appended as plain numbers, one character each while they
                // stay below 10; zero or missing gives "0".
                registroD3 += dados.getNumeroDecimaisQuantidade().getValor();
            } else {
            	registroD3 += "0";
            }

            //Vai informar o número de decimais do valor unitário
            if (dados.getNumeroDecimaisValorUnitario() != null && dados.getNumeroDecimaisValorUnitario().getValor() > 0) {
                registroD3 += dados.getNumeroDecimaisValorUnitario().getValor();
            } else {
            	registroD3 += "0";
            }

            if (registroD3 != null && !registroD3.equals("")) {
                linhasD3.incluiElemento(registroD3);
            }

            // Counted once per item iterated, which matches one D3 line per item.
            totalRegistros++;
        }

        return totalRegistros;
    }

    //linhas D4
    private int preencherLinhasLogDetalhe(int numeroPedido , int dataPedido , VetorString linhasD4) throws Exception {

        // Mirrors preencherLinhasDetalhe over the item change log returned by buscaDAVDetalheLog.
        // D4 lines replace the item number with a 14-character date and time and end with the
        // change type. Returns the number of log entries processed, and exceptions from the
        // queries propagate the same way.
        Collection dadosRetornado = FabricaDALEP.getCadastroProduto().buscaDAVDetalheLog(numeroPedido , dataPedido);
        DadosDAVDetalhe dados = null;
        int totalRegistros = 0;
        String registroD4 = "";
        String codigoProduto = "";
        String uf = "SP";
        DadosLoja dadosLoja = null;
        CSIBigDecimal aliquota = CSIBigDecimal.ZERO;
        int casas = 0;
        String qtd = "";

        for (Iterator iterator = dadosRetornado.iterator(); iterator.hasNext();) {
            dados = (DadosDAVDetalhe) iterator.next();
      		// Same six-character product key as the D3 builder, with the same need for at least
      		// six characters of code text.
      		codigoProduto = dados.getCodigoProduto().toString().substring(0, 6);
            codigoProduto = StringUtil.completaString(codigoProduto, 10, '0', false);

            ProdutoEP objProduto;
            try {
                objProduto = FabricaDALEP.getCadastroProduto().busca(new CodGeral(codigoProduto));
            } 
            catch (ExcecaoObjetoInexistente eo) {
                CSIDebug.println(DEBUG_TEXT + "ExcecaoObjetoInexistente :: objProduto :: null");
                objProduto = null;
            }
            catch (Exception e) {
                CSIDebug.println(DEBUG_TEXT + "Exception :: objProduto :: null");
                objProduto = null;
            }

            //Linha D4
            //vai preencher com 'D4' para identificar o registro
            registroD4 = "D4";

            //Vai preencher o número do pedido definido na linha D2
            registroD4 += StringUtil.completeNumberZERO(numeroPedido, 13);

            //Vai preencher a data e hora da inclusão (ou modificação)
            try
            {
                // Date (8 characters) and time (6 characters) together fill 14 positions; a null
                // item date gives 14 zeros.
                if (dados.getDataItem() != null && dados.getDataItem().getValor() != null)
                {
                    CSIDebug.println(DEBUG_TEXT + "ExcecaoObjetoInexistente :: Data :: " + dados.getDataItem().getValor());
                    registroD4 +=  StringUtil.completeStringZERO(dados.getDataItem().getValor().dataToString(), 8);
                    registroD4 +=  StringUtil.completeStringZERO(dados.getDataItem().getValor().getHora().horaToString(), 6);
                }
                else
                {
                    registroD4 += StringUtil.completeNumberZERO((long) 0, 14);
                }
            }
            catch (Exception e) {
                if (dados.getDataInclusao() != null && dados.getDataInclusao().getValor() > 0)
                {
                    CSIDebug.println(DEBUG_TEXT + "ExcecaoObjetoInexistente :: Data 2 :: " + dados.getDataItem().getValor());
                    registroD4 +=  StringUtil.completeStringZERO(dados.getDataItem().getValor().dataToString(), 8);
                    registroD4 +=  StringUtil.completeStringZERO(dados.getDataItem().getValor().getHora().horaToString(), 6);
                }
                else
                {
                    registroD4 += StringUtil.completeNumberZERO((long) 0, 14);
                }
            }

            //Vai preencher o código automação
            String codigoAutomacao = null;
            try {
                if (objProduto != null)
                {
                    // Only the first automation code is used, as in the D3 builder.
                    codigoAutomacao = objProduto.getCodigosAutomacao().elementos().nextElement().toString();
                }
            }
            catch (Exception e)
            {
                CSIDebug.println(e);
            }

            if (codigoAutomacao != null && !codigoAutomacao.trim().equals("")) {
            	registroD4 += StringUtil.completaString(codigoAutomacao, 14, ' ', false);
            } else if (dados.getCodigoProduto() != null && dados.getCodigoProduto().getValor() != null) {
            	registroD4 += StringUtil.completaString(dados.getCodigoProduto().getValor(), 14, ' ', false);
            } else {
            	registroD4 += StringUtil.completaString("", 14, ' ', false);
            }

            //Vai preencher o nome do produto
            if (dados.getDescricao() != null && dados.getDescricao().getValor() != null) {
                // The description is padded or cut to the same 100-character field as in D3.
                registroD4 += StringUtil.completaString(dados.getDescricao().getValor(), 100, ' ', false);
            } else {
            	registroD4 += StringUtil.completaString("", 100, ' ', false);
            }

            //Vai preencher a quantidade
            if (dados.getQuantidade() != null && dados.getQuantidade().getValor() > 0) {
                casas = 0;
                String zeroDireita = "";
                
                if (dados.getNumeroDecimaisQuantidade() != null && dados.getNumeroDecimaisQuantidade().getValor() > 0) {
                    casas = dados.getNumeroDecimaisQuantidade().getValor();
                }
                for (int i = 0; i < casas; i++) {
                    zeroDireita += "0";
                }

                int quantidade = dados.getQuantidade().getValor();
                qtd = quantidade + "" + zeroDireita;
                qtd = StringUtil.completaString(qtd, 7, '0', true);
                registroD4 +=  qtd;
            } else {
            	registroD4 += StringUtil.completeNumberZERO((long) 0, 7);
            }

            //Vai preencher a unidade de medida
            if (dados.getUnidade() != null && dados.getUnidade().getValor() != null) {
            	registroD4 += StringUtil.completaString(dados.getUnidade().getValor(), 3, ' ', false);
            } else {
            	registroD4 += StringUtil.completaString("", 3, ' ', false);
            }

            //Vai preencher o valor unitário
            if (dados.getValorUnitario() != null && dados.getValorUnitario().getValor().greater(CSIBigDecimal.ZERO)) {
                // Same unit-value rule as D3: only positive values are scaled to two decimals and
                // padded with '0' to 8 characters.
                CSIBigDecimal valorUnitario = dados.getValorUnitario().getValor();
                valorUnitario = valorUnitario.setScale(2, 1);
                String valor = StringUtil.completaString(formatarValor(valorUnitario), 8, '0', true);
                CSIDebug.println("valor total : " + valor);
                registroD4 += valor;
            } else {
            	registroD4 += StringUtil.completeNumberZERO((long) 0, 8);
            }

            //Vai informar o valor do desconto sobre o item
            if (dados.getValorDescontoItem() != null
                    && dados.getValorDescontoItem().getValor() != null) {
                registroD4 += StringUtil.completaString(formatarValor(dados.getValorDescontoItem().getValor()), 8, '0', true);
            } else {
            	registroD4 += StringUtil.completaString("", 8, '0', false);
            }

            //Vai informar o valor do acrescimo do item
            if (dados.getValorAcrescimoItem() != null
                    && dados.getValorAcrescimoItem().getValor() != null) {
                registroD4 += StringUtil.completaString(formatarValor(dados.getValorAcrescimoItem().getValor()), 8, '0', true);
            } else {
            	registroD4 += StringUtil.completaString("", 8, '0', false);
            }

            //Vai preencher o valor do total do item
            if (dados.getValorTotalLiquido() != null
                    && dados.getValorTotalLiquido().getValor() != null) {
                // Unlike the D3 builder, the net total is scaled here before formatarValor, which
                // scales it again to the same two decimals.
                CSIBigDecimal valorTotalLiquido = dados.getValorTotalLiquido().getValor();
                valorTotalLiquido = valorTotalLiquido.setScale(2, 1);
                String valor = StringUtil.completaString(formatarValor(valorTotalLiquido), 14, '0', true);
                CSIDebug.println("valor total : " + valor);
                registroD4 += valor;
            } else {
            	registroD4 += StringUtil.completaString("", 14, '0', false);
            }

            //Vai tentar buscar o uf da loja
            dadosLoja = FabricaDALEP.getCadastroLojas().buscaDado(new ChaveString("00" + dados.getCodigoLoja().toString()));
            // uf keeps "SP" until a store record with a UF is found, exactly as in the D3 builder.
            if (dadosLoja.getEndereco() != null && dadosLoja.getEndereco().getValor() != null && dadosLoja.getEndereco().getValor().getUF() != null)
            {
                uf = dadosLoja.getEndereco().getValor().getUF();
            }

            //Vai preencher a situação tributária
            String situacaoTributarea = null;
            if (objProduto != null) {
                try {
                    situacaoTributarea = buscaSituacaoTributaria(objProduto, uf);
                }
                catch (Exception e) {
                    CSIDebug.println(e);
                }
            }
            // The product's figure situation takes priority; the item's stored situation and then
            // one space are the fallbacks.
            if (situacaoTributarea != null && !situacaoTributarea.trim().equals("")) {
                registroD4 += situacaoTributarea;
            } else if (dados.getSituacaoTributaria() != null && dados.getSituacaoTributaria().getValor() != null) {
                registroD4 += dados.getSituacaoTributaria().getValor();
            } else {
                registroD4 += " ";
            }

            //Vai preencher a alíquota do produto
            if (objProduto != null) {
                try {
                    aliquota = buscaPercentual(objProduto, uf);
                } catch (Exception e) {
                    CSIDebug.println(DEBUG_TEXT + "preencherLinhasDetalhe :: run -> erro na busca da UF do produto");
                }
            }

            try {
                // Same rate rule as D3: a non-zero product rate is shifted two places and
                // zero-filled to 4, otherwise the item's stored values are used.
                if (objProduto != null && !aliquota.equals(CSIBigDecimal.ZERO)) {
                    aliquota = aliquota.movePointRight(2);
                    String aliquotaFormatada = StringUtil.completeStringZERO(aliquota + "", 4);
                    registroD4 += aliquotaFormatada;
                } else if (dados.getAliquotaProduto() != null && dados.getAliquotaProduto().getValor() != null && dados.getAliquotaProduto().getValor() != "") {
                    registroD4 += StringUtil.completeStringZERO(dados.getAliquotaProduto().getValor(), 4);
                } else {
                    registroD4 += "0000";
                }
            } catch (Exception e) {
                if (dados.getAliquota() != null && dados.getAliquota().getValor() > 0) {
                    registroD4 += StringUtil.completeNumberZERO(dados.getAliquota().getValor(), 4);
                } else {
                    registroD4 +=  StringUtil.completeNumberZERO((long) 0, 4);
                }
            }

            //vai preencher o indicador de cancelamento
            if (dados.getIndicadorCancelamento() != null && dados.getIndicadorCancelamento().getValor() != null) {
                // The cancellation indicator is copied as stored; null gives one space.
                registroD4 += dados.getIndicadorCancelamento().getValor();
            } else {
            	registroD4 += " ";
            }

            //Vai informar o número de decimais da quantidade
            if (dados.getNumeroDecimaisQuantidade() != null && dados.getNumeroDecimaisQuantidade().getValor() > 0) {
                registroD4 += dados.getNumeroDecimaisQuantidade().getValor();
            } else {
            	registroD4 += "0";
            }

            //Vai informar o número de decimais do valor unitário
            if (dados.getNumeroDecimaisValorUnitario() != null && dados.getNumeroDecimaisValorUnitario().getValor() > 0) {
                registroD4 += dados.getNumeroDecimaisValorUnitario().getValor();
            } else {
            	registroD4 += "0";
            }

            //preenche o tipo de alteração
            if (dados.getTipoAlteracao() != null
                    && !dados.getTipoAlteracao().getValor().equals(""))
            {
                // getValor() is read without a null check, so a present change-type wrapper must
                // hold a value; an empty value becomes one space.
                registroD4 += dados.getTipoAlteracao().getValor();
            } else
            {
            	registroD4 += " ";
            }

            if (registroD4 != null && !registroD4.equals("")) {
                linhasD4.incluiElemento(registroD4);
            }

            // One count per log entry, matching one D4 line each.
            totalRegistros++;
        }

        return totalRegistros;
    }

    /**
     * Scales to two decimals and removes both '.' and ',' so the result has no separator,
     * whichever one toString uses: 7.5 scaled to 7.50 becomes 750.
     */
    private String formatarValor(CSIBigDecimal valor) {
        valor = valor.setScale(2, 1);
        String valorFormatado = valor.toString().replaceAll("\\.", "");
        valorFormatado = valorFormatado.replaceAll(",", "");
        return valorFormatado;
    }

    //Metodo principal
    public Collection geraRelatorioDAV(String loja, String dataInicio, String dataFinal, String numeroComponente,
                             String numeroFabricacao, String mfAdicional,String tipoECF, String marcaECF  , String modeloECF) {
        // Returns the raw DAV records for the same filters geraArquivoDAV uses, without formatting
        // or writing. It returns null when loja is null or when the query throws.
        Collection dados = null;

        if (loja == null)
        {
            return null;
        }

        //fazer transações
        try {
            FabricaDALEP.getBancoEP().beginTransaction(6);
            dados = FabricaDALEP.getCadastroProduto().buscaDAV(loja, dataInicio, dataFinal, numeroComponente);
            try {
                // A failed commit is only logged, and the records already fetched are still
                // returned.
                FabricaDALEP.getBancoEP().commitTransaction();
            } catch (Exception e) {
                CSIDebug.println(e);
            }
        }
        catch (Exception e) {
            try {
                CSIDebug.println(e);
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }
            catch (Exception e1) {
                CSIDebug.println(e1);
            }
        }

        return dados;
    }

    /**
     * Writes the D2, D3 and D4 lines in that order, then the totaliser. Each string is converted
     * with the platform default charset and written with nothing inserted between records. Errors
     * are only logged, so a partial file may remain, and the finally block closes whatever was
     * opened.
     */
    public void geraArquivoGeral(VetorString linhasD2, VetorString linhasD3, VetorString linhasD4, String totalizador) {

        RandomAccessFile arq = null;
        try {
            File arquivoCaminho = new File(DIR_ARQUIVO_DAV);
            // Creates the whole directory chain when missing. The mkdirs result is not checked, so
            // a failure shows up when the file is opened.
            if (!arquivoCaminho.exists()) {
               arquivoCaminho.mkdirs();
            }
            arq = new RandomAccessFile(arquivo, "rw");
            // Truncating to zero length makes each run replace the previous report instead of
            // overwriting only its beginning.
            arq.setLength(0);

            //define os dados a serem gravados de acordo com o enviado
            String temp = "";
            for (int i = 0; i < linhasD2.tamanho(); i++) {
                temp = linhasD2.buscaEm(i);
                // Empty strings are skipped. buscaEm must return a non-null string, since equals
                // is called on it.
                if (!temp.equals("")) {
                    arq.write(temp.getBytes());
                }
            }

            for (int i = 0; i < linhasD3.tamanho(); i++) {
                temp = linhasD3.buscaEm(i);
                if (!temp.equals("")) {
                	arq.write(temp.getBytes());
                }
            }

            for (int i = 0; i < linhasD4.tamanho(); i++) {
                temp = linhasD4.buscaEm(i);
                if (!temp.equals("")) {
                	arq.write(temp.getBytes());
                }
            }

            //gravar a linha D9
            arq.write(totalizador.getBytes());

        } catch (Exception e) {
            CSIDebug.println(e);
        } finally {
        	closeRAF(arq);
        }
    }

    /**Metodo para fechar o arquivo randomico que gera o relatório
     *
     * @param file RandomAccessFile
     */
    private void closeRAF(RandomAccessFile file) {

        // file is null when the RandomAccessFile constructor failed. Close errors are logged and
        // swallowed so they never replace an earlier exception.
        if (file != null) {
            try {
                file.close();
            } catch (IOException erro) {
                CSIDebug.println(erro);
            }
        }
    }

    //Métodos auxiliares para os de formatação das linhas
    public static final CSIBigDecimal buscaPercentual(ProdutoEP prod,String uf) throws ExcecaoCategoriaFiscalInvalida, ExcecaoFiguraFiscalInexistente
      {
        // Resolves the product's point-of-sale fiscal category and picks the fiscal figure for the
        // UF; ICMS categories also pass the fixed "512" argument. Returns the figure's percentage
        // only when its situation is "T", otherwise zero, at a scale of 2.
        CSIBigDecimal perc = CSIBigDecimal.getZero();
        FiguraFiscalISS fig;
        CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();

        if (catFis == null)
        {
          // A product without a category throws instead of returning zero. The report builders
          // catch this, log it and fall back to the item's stored rate.
          throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
        }

        // tratamento fiscal da categoria fiscal relativo ao tipo de imposto
        if (catFis.getTipo().equals("ICMS"))
        {
          // A category whose type is "ICMS" is cast to CategoriaFiscalICMS; every other type is
          // cast to CategoriaFiscalISS.
          fig = ( (CategoriaFiscalICMS) catFis).buscaFiguraFiscal("512",uf);
        }
        else
        {
          fig = ( (CategoriaFiscalISS) catFis).buscaFiguraFiscal(uf);
        }

        String situacaoTributaria = fig.getSituacaoTributaria();
        fig = (FiguraFiscalISS) fig;
        if (situacaoTributaria.equals("T"))
        {
           perc = fig.getPercentualImposto().getPercentual().getPercentual();
        }
        else
        {
           perc = CSIBigDecimal.getZero();
        }

        return perc.setScale(2, 7);
      }

      /**
       * Uses the same category and figure resolution as buscaPercentual but returns the figure's
       * situation code. The report builders append it unpadded, so its length affects every later
       * field of the line.
       */
      public static final String buscaSituacaoTributaria(ProdutoEP prod,String uf) throws ExcecaoCategoriaFiscalInvalida, ExcecaoFiguraFiscalInexistente
      {
        FiguraFiscalISS fig;
        CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();

        if (catFis == null)
        {
          throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
        }

        // tratamento fiscal da categoria fiscal relativo ao tipo de imposto
        if (catFis.getTipo().equals("ICMS"))
        {
          fig = ( (CategoriaFiscalICMS) catFis).buscaFiguraFiscal("512",uf);
        }
        else
        {
          fig = ( (CategoriaFiscalISS) catFis).buscaFiguraFiscal(uf);
        }

        return fig.getSituacaoTributaria();
      }
}
