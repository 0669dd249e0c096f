/*
 * Fills the fields of SDI output detail lines with product data and reads the tax-percentage
 * register into a lookup map. Each DetalheSDI holds CampoArquivo fields. A CampoClasse field is
 * matched by the name of its attribute mask against the string keys declared here, and the
 * matching field receives a value from the domain object. For a basket element, the basket fields
 * are set first and the same detail lines are then passed to the general product mapping with the
 * element's product. Database access goes through one ConcentradorCadastrosP2K per mapper
 * instance, created on first use.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.estoque.Estoque;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoEspecial;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Each instance keeps its own concentrador once it is created, so repeated calls on one mapper
 * share the same database access object.
 */
public class MapeadorDadosSaidaProduto { 

    private ConcentradorCadastrosP2K concentrador;
    private HashMap tabela = null;

    /**
     * Creates the ConcentradorCadastrosP2K on the first call and returns that same instance on
     * every later call, so all register lookups in retornaHashPercentual go through one object.
     */
    private ConcentradorCadastrosP2K getConcentrador() {
        if (concentrador == null) {
            concentrador = new ConcentradorCadastrosP2K();
        }
        return concentrador;
    }
    
    /**
     * Attribute-mask names. A CampoClasse field is filled only when getMascaraAtributo().getNome()
     * equals one of these strings exactly, compared with String.equals, so case and spelling must
     * match the layout's mask names.
     */
    private static final String CPROD_QTDE_UNITARIA_LIQUIDA = "QTDE_UNITARIA_LIQUIDA";
    private static final String CPROD_CUSTO_UNITARIO = "CUSTO_UNITARIO";
    private static final String CPROD_MARCA_PROPRIA = "MARCA_PROPRIA";
    private static final String CPROD_PESO_BRUTO = "PESO_BRUTO";
    private static final String CPROD_PESO_LIQUIDO = "PESO_LIQUIDO";
    private static final String CPROD_DESCRICAO_COMPLETA = "DESCRICAO_COMPLETA";
    private static final String CPROD_DESCRICAO_COMPACTA = "DESCRICAO_COMPACTA";
    private static final String CPROD_PAIS_FABRICACAO = "PAIS_FABRICACAO";
    private static final String CPROD_REFERENCIA_IMAGEM = "REFERENCIA_IMAGEM";
    private static final String CPROD_MONTADORAS = "CODIGO_MONTADORA";
    private static final String CPROD_TIPO_ENTREGA = "CODIGO_TIPO_ENTREGA";
    private static final String CPROD_ESTOQUE_ATUAL = "CODIGO_ESTOQUE_ATUAL";
    private static final String CPROD_ESTOQUE_RESERVADO = "CODIGO_ESTOQUE_RESERVADO";
    private static final String CPROD_DIG_COD_AUTOMACAO = "CPROD_DIG_COD_AUTOMACAO";
    private static final String CPROD_MARGEM_TEORICA = "CPROD_MARGEM_TEORICA";
    private static final String CPROD_QTD_COMPRA = "QTD_COMPRA";
    private static final String CPROD_CONSTANTE_COMPRA = "CONSTANTE_COMPRA";
    private static final String CPROD_QTD_VENDA = "QTD_VENDA";
    private static final String CPROD_CONSTANTE_VENDA = "CONSTANTE_VENDA";
    private static final String CPROD_MERCADOLOGICO = "MERCADOLOGICO";
    private static final String CSEC_CODIGO = "SECAO";
    private static final String CPROD_NSCU_CODIGO = "NSCU_CODIGO";
    private static final String CPROD_NSCU_DIG_VERIFICADOR = "NSCU_DIG_VERIFICADOR";
    private static final String CPROD_CODIGOS_AUTOMACAO = "CODIGOS_AUTOMACAO";
    private static final String CPROD_SIMILARES = "SIMILARES";
    private static final String CPROD_COMPLEMENTARES = "COMPLEMENTARES";
    private static final String CPROD_PRECO_TRANSFERENCIA = "PRECO_TRANSFERENCIA";
    private static final String CPROD_PRECO_CUSTO = "PRECO_CUSTO";
    private static final String CPROD_PRECO_PADRAO_VALOR = "PRECO_PADRAO_VALOR";
    private static final String CPROD_PRECO_PADRAO_UNIDADE = "PRECO_PADRAO_UNIDADE";
    private static final String CPROD_PRECO_PADRAO_DATA = "PRECO_PADRAO_DATA";
    private static final String CPROD_PRECO_PRATICADO_VALOR = "PRECO_PRATICADO_VALOR";
    private static final String CPROD_PRECO_PRATICADO_UNIDADE = "PRECO_PRATICADO_UNIDADE";
    private static final String CPROD_UNIDADE_QTDE = "UNIDADE_QTDE";
    private static final String CPROD_TIPO_ETIQUETA_PRODUTO = "TIPO_ETIQUETA_PRODUTO";
    private static final String CPROD_ORIGEM_PRODUTO = "ORIGEM_PRODUTO";
    private static final String CPROD_SITUACAO = "SITUACAO";
    private static final String CPROD_ITEM_GRUPO = "ITEM_GRUPO";
    private static final String CPROD_TIPO_PRODUTO = "TIPO_PRODUTO";
    private static final String CPROD_CATEGORIAS_FISCAIS = "CATEGORIAS_FISCAIS";
    private static final String CPROD_ICMS_PDV = "ICMS_PDV";
    private static final String CPROD_COD_TRIB = "CPROD_COD_TRIB";
    private static final String CPROD_PERC_REDUC_VENDA = "CPROD_PERC_REDUC_VENDA";
    private static final String CPROD_REDUCAO_ICMS_VENDA = "CPROD_REDUCAO_ICMS_VENDA";
    private static final String CPROD_PERC_SUBST = "CPROD_PERC_SUBST";
    private static final String CPROD_PERC_IPI = "CPROD_PERC_IPI";
    private static final String CPROD_DATA_VALIDADE = "DATA_VALIDADE";
    private static final String CPROD_DATA_ULTIMA_ALTERACAO = "DATA_ULTIMA_ALTERACAO";
    private static final String CPROD_PLANOS_HABILITADOS = "PLANOS_HABILITADOS";
    private static final String CPROD_CAMPO_SINAL_RENTABLIDADE = "CPROD_CAMPO_SINAL_RENTABLIDADE";
    private static final String CPRODCESTA_PRODUTOS = "CESTA_PRODUTOS";
    private static final String CPROD_TIPO_PROD_COMP = "CPROD_TIPO_PROD_COMP";
    private static final String CPROD_TIPO_MULTIPLO = "CPROD_TIPO_MULTIPLO";
    private static final String CPRODESP_DESC_ACRESCIMO = "ESP_DESC_ACRESCIMO";
    private static final String CPRODESP_DETALHAR_UNID_CUPOM = "ESP_DETALHAR_UNID_CUPOM";
    private static final String CPRODESP_DESC_ACRESCIMO_PERC = "ESP_DESC_ACRESCIMO_PERC";
    private static final String CPRODESP_TIPO_DEPEN_PRECO = "ESP_TIPO_DEPEN_PRECO";
    private static final String CPRODESP_PRODUTO = "ESP_PRODUTO";
    private static final String CPROD_COD_EAN_MULTIPLO = "CPROD_COD_EAN_MULTIPLO";
    private static final String CPROD_DIGITO_EAN_MULTIPLO = "CPROD_DIGITO_EAN_MULTIPLO";
    private static final String CPROD_QUANT_MULTIPLO = "CPROD_QUANT_MULTIPLO";
    private static final String CPRODCESTA_DESC_ACRESCIMO = "CESTA_DESC_ACRESCIMO";
    private static final String CPRODCESTA_DESC_ACRESCIMO_PERC = "CESTA_DESC_ACRESCIMO_PERC";
    private static final String CPRODCESTA_DETALHAR_UNID_CUPOM = "CESTA_DETALHAR_UNID_CUPOM";
    private static final String CPRODCESTA_TIPO_DEPEN_PRECO = "CESTA_TIPO_DEPEN_PRECO";
    private static final String CPRODCESTA_DESC_POR_PRODUTO = "CESTA_DESC_POR_PRODUTO";
    /**
     * The four CESTA_ keys here and below (host code, host check digit, element description and
     * quantity) are the names tested in mapeaDadosSaidaProdutoElementoCesta.
     */
    private static final String CESTA_COD_HOST_PRINCIPAL = "CESTA_COD_HOST_PRINCIPAL";
    private static final String CESTA_DIG_HOST_PRINCIPAL = "CESTA_DIG_HOST_PRINCIPAL";
    private static final String CESTA_DESC_ELEMENTO = "CESTA_DESC_ELEMENTO";
    private static final String CESTA_QUANTIDADE = "CESTA_QUANTIDADE";
    private static final String CPRODAGREGADO_PRODUTOS = "AGREGADO_PRODUTOS";
    
    public String[] mapeaDadosSaidaProduto(DetalheSDI[] detalhes, Produto objeto,Estoque estoque, int operacao, CampoCheckSum[] camposChSum) throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido, SDIException {
        return null;
    }
    
    /**
     * Copies every character except '.' into a new string. For example, "12.345.6" becomes
     * "123456". An empty input gives an empty result, and a null input fails with
     * NullPointerException on length().
     */
    private String removePontos(String codigoMercadologico){
        String NovoCodMerc = "";
        for( int i = 0; i < codigoMercadologico.length(); i++ ) {
            if( codigoMercadologico.charAt(i) != '.')
                NovoCodMerc += codigoMercadologico.charAt(i);
        }
        return NovoCodMerc;
    }
    
    
    /**
     * Sets the basket-element fields on every detail line, then delegates to
     * mapeaDadosSaidaProduto with the element's product and returns that method's array unchanged.
     * Both host-code keys cast codigoProdutoCesta to Codigo, so it must be a Codigo whenever the
     * layout contains either key.
     */
    public String[] mapeaDadosSaidaProdutoElementoCesta(DetalheSDI[] detalhes, ProdutoDescontoAcrescimo objeto, CodGeral codigoProdutoCesta, int operacao, CampoCheckSum[] camposChSum) throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido, SDIException {
        CSIDebug.println("=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() ##### INICIO #####");
        CSIDebug.println("\t\t=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() =====> para todos os "+detalhes.length+" detalhes...");
        for(int i=0; i<detalhes.length ;i++)
        {
            CSIDebug.println("\t\t=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() =====> para todos os "+detalhes[i].getListaCampo().length+" campos arquivo de cada linha de detalhe...");
            for(int j=0 ; j < detalhes[i].getListaCampo().length;j++)
            {
                // The field object is changed in place and nothing is collected in this loop. The
                // values set here reach the output only through the detail lines passed on at the
                // end.
                CampoArquivo campo = detalhes[i].getListaCampo()[j];
                CSIDebug.println("\t\t=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() =====> Estamos mapeando o CampoArquivo["+j+"]");
                CSIDebug.println("\t\t=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() =====> Tamanho do CampoArquivo: "+campo.getTamanho());
                CSIDebug.println("\t\t=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() =====> CampoArquivo: "+campo.getClass().toString());
                try {
                    // Fields that are not CampoClasse have no attribute mask and are left
                    // untouched here.
                    if(campo instanceof CampoClasse) {
                        CSIDebug.println("\t\t=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() =====> Eh CampoClasse.");
                        String nomeCampo = ((CampoClasse)campo).getMascaraAtributo().getNome();
                        CSIDebug.println("\t\t=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() =====> nome do campo: <>"+nomeCampo+"<>");
                        // Each key expects a particular field class. The description and both
                        // host-code parts are cast to CampoTexto, and the quantity to
                        // CampoNumericoSimples. If a layout binds a key to a field of another
                        // class, a ClassCastException is raised and converted below. Names that
                        // match none of the four keys are left unchanged by this loop.
                        if(nomeCampo.equals(CESTA_DESC_ELEMENTO)) {
                            CSIDebug.println("\t\t=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() =====> Entrei no <>"+nomeCampo+"<>");
                            ((CampoTexto)campo).setValor(objeto.getDescricaoCesta());
                        } else if(nomeCampo.equals(CESTA_QUANTIDADE)) {
                            CSIDebug.println("\t\t=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() =====> Entrei no <>"+nomeCampo+"<>");
                            ((CampoNumericoSimples)campo).setValor(objeto.getQtde());
                        } else if(nomeCampo.equals(CESTA_COD_HOST_PRINCIPAL)) {
                            CSIDebug.println("\t\t=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() =====> Entrei no <>"+nomeCampo+"<>");
                            ((CampoTexto)campo).setValor(((Codigo)codigoProdutoCesta).getCodigo());
                        } else if(nomeCampo.equals(CESTA_DIG_HOST_PRINCIPAL)) {
                            CSIDebug.println("\t\t=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() =====> Entrei no <>"+nomeCampo+"<>");
                            ((CampoTexto)campo).setValor(((Codigo)codigoProdutoCesta).getDigitoVerificador());
                        }
                    }
                } catch (ExcecaoValorCampoInvalido e) {
                    CSIDebug.println(e);
                    throw e;
                } catch (ExcecaoDadoInvalido e) {
                    CSIDebug.println(e);
                    throw e;
                } catch (ClassCastException e) {
                    CSIDebug.println(e);
                    throw new SDIException("SDIPIE00", e.toString());
                }
            }
        }
        CSIDebug.println("=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() chama o metodo de mapeamento de produto simples.");
        // This call comes after the loop, so the basket values are already in the detail lines it
        // receives. No Estoque is available for a basket element, so null is passed for the stock
        // argument.
        String[] resultado = mapeaDadosSaidaProduto(detalhes, objeto.getProduto(),null, operacao, camposChSum);
        CSIDebug.println("=====> MapeadorDadosSaidaProduto.mapeaDadosSaidaProdutoElementoCesta() ##### FIM #####");
        return resultado;
    }
    
    public String[] mapeaDadosSaidaProdutoEspecial(DetalheSDI[] detalhes, ProdutoEspecial objeto, int operacao, CampoCheckSum[] camposChSum) throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido, SDIException{
        return null;
    }
     /**
      * Loads every record from the percentage register and returns a map from percentage value to
      * its code. The read happens inside a transaction on the product bank register. On any caught
      * CAD exception the method rolls back and logs the error. It then returns null if the failure
      * came before the map was created, or otherwise the map as filled so far.
      */
     private HashMap retornaHashPercentual(String tipo){
        CSIDebug.println("@@@ Entrei na retornaHashPercentual @@@");
        PercentualImpostoComCodigo percentual;
        Collection colecao;
        // This local variable shadows the tabela field, so the field is neither read nor written
        // by this method.
        HashMap tabela = null;
        try {
            this.getConcentrador().getCadastroBancoProdutos();
            this.getConcentrador().getCadastroPercentuais();
            // The transaction is opened on the product bank register and is later committed or
            // rolled back on that same register, while the search itself runs on the percentage
            // register.
            this.getConcentrador().getCadastroBancoProdutos().beginTransaction(6);
            colecao = this.getConcentrador().getCadastroPercentuais().busca();
            CSIDebug.println("@@@ retornaHashPercentual  Saí da busca @@@");
            tabela = new HashMap();
            Iterator it = colecao.iterator();
            CSIDebug.println("@@@ retornaHashPercentual vou entrar no while @@@");
            while (it.hasNext()) {
                 percentual = (PercentualImpostoComCodigo) it.next();
                 // Keys come from getPercentual().getPercentual(). If two records share a
                 // percentage, the record met later in iteration order overwrites the earlier
                 // code.
                 tabela.put(percentual.getPercentual().getPercentual(),percentual.getCodigo());
                 CSIDebug.println("@@@ dentro do While "+percentual.getPercentual().getPercentual()+",,,, "+percentual.getCodigo()+" @@@");
             }
            CSIDebug.println("@@@ retornaHashPercentual saí do while @@@");
            // The commit runs only after the map is fully built. If it throws one of the caught
            // exceptions, the rollback branch runs and the complete map is still returned at the
            // end.
            this.getConcentrador().getCadastroBancoProdutos().commitTransaction();
            CSIDebug.println("@@@ retornaHashPercentual Passei pelo commitTransaction @@@");
            return tabela;
        } catch (ExcecaoCADFatal e) {
            // Failures of the rollback itself are swallowed, so the exception that gets logged is
            // the original one. Every catch branch below repeats this same rollback-then-log
            // sequence.
            try{this.getConcentrador().getCadastroBancoProdutos().rollbackTransaction();}
            
            catch(ExcecaoCADFatal cad){}
            catch(ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            
            CSIDebug.println(e);
            
        } catch(ExcecaoCADTransacaoEmAndamento e){
           try{this.getConcentrador().getCadastroBancoProdutos().rollbackTransaction();}
            
            catch(ExcecaoCADFatal cad){}
            catch(ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            CSIDebug.println(e);
        } catch(ExcecaoCADOpcaoInvalida e){
            try{this.getConcentrador().getCadastroBancoProdutos().rollbackTransaction();}
           
            catch(ExcecaoCADFatal cad){}
            catch(ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            CSIDebug.println(e);
        } catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
           try{this.getConcentrador().getCadastroBancoProdutos().rollbackTransaction();}
            
            catch(ExcecaoCADFatal cad){}
           catch(ExcecaoCADNaoHaTransacaoEmAndamento cad){} 
            CSIDebug.println(e);
        } catch(ExcecaoObjetoInexistente e){
            
            try{this.getConcentrador().getCadastroBancoProdutos().rollbackTransaction();}
            
            catch(ExcecaoCADFatal cad){}
            catch(ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            
            
            CSIDebug.println(e);
        } catch (ExcecaoErroCAD e) {
           try{this.getConcentrador().getCadastroBancoProdutos().rollbackTransaction();}
           
            catch(ExcecaoCADFatal cad){}
            catch(ExcecaoCADNaoHaTransacaoEmAndamento cad){}
           
           CSIDebug.println(e);
        }
    // Reached only through a catch branch, because the try block returns directly on success.
    return tabela;

    }
}
