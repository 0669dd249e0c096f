/*
 * Builds a stock XML document and has it written out signed. geraXML gathers the inputs: the
 * store's state registration and credential from the store record, a reference date, and the
 * product list returned by a synchronous request to the upload server. montaXML registers XStream
 * aliases, serializes a MensagemXmlPAF inside a literal Estoque root element, writes it to a
 * temporary file and hands that file to the inherited assinarXML, which is given the final file
 * name. The Class objects used for aliasing are loaded on first use and kept in static fields for
 * later calls.
 */
package com.fensaro.util.geradorXmlPaf;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal;
import com.fensaro.info.mensagens.fiscal.RespostaSolicitacaoRelatorioFiscal;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.sefaz.AnalisadorPAFECF;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class GeradorXMLPAFEstoque extends GeradorXMLPAF
{

    public GeradorXMLPAFEstoque()
    {
    }

    /**
     * Every Exception is logged and swallowed, so the caller cannot tell whether the file was
     * produced. A NoClassDefFoundError from carregaClasse is an Error rather than an Exception, so
     * it escapes both this method and geraXML.
     */
    public static void montaXML(EstabelecimentoXmlPAF estabelecimentoXmlPAF, PafEcfXmlPAF pafEcfXmlPAF, DadosEstoqueXmlPAF dadosEstoqueXmlPAF, Componente componente)
    {
        try
        {
            XStream xStream = new XStream();
            String xmlInicial = "<Estoque Versao=\"1.0\">";
            String xmlFinal = "</Estoque>";
            // Each ternary loads the class only while its static field is still null and stores
            // the result. Later aliases and later calls then reuse the cached Class.
            xStream.alias("Mensagem", classeMensagemXmlPAF == null ? ((classeMensagemXmlPAF = carregaClasse("com.fensaro.util.geradorXmlPaf.MensagemXmlPAF")))
                : classeMensagemXmlPAF);
            // The third argument must match the Java field name exactly. Renaming a field in
            // MensagemXmlPAF or the other data classes therefore changes its element name in the
            // output.
            xStream.aliasField("Estabelecimento", classeMensagemXmlPAF == null ? ((classeMensagemXmlPAF = carregaClasse("com.fensaro.util.geradorXmlPaf.MensagemXmlPAF"))) : classeMensagemXmlPAF, "estabelecimentoXmlPAF");
            xStream.aliasField("PafEcf", classeMensagemXmlPAF == null ? ((classeMensagemXmlPAF = carregaClasse("com.fensaro.util.geradorXmlPaf.MensagemXmlPAF"))) : classeMensagemXmlPAF, "pafEcfXmlPAF");
            // ecfXmlPAF is never set below, so it stays null, and XStream leaves null fields out
            // of the output.
            xStream.aliasField("Ecf", classeMensagemXmlPAF == null ? ((classeMensagemXmlPAF = carregaClasse("com.fensaro.util.geradorXmlPaf.MensagemXmlPAF"))) : classeMensagemXmlPAF, "ecfXmlPAF");
            xStream.aliasField("DadosEstoque", classeMensagemXmlPAF == null ? ((classeMensagemXmlPAF = carregaClasse("com.fensaro.util.geradorXmlPaf.MensagemXmlPAF"))) : classeMensagemXmlPAF, "dadosEstoqueXmlPAF");
            xStream.aliasField("Ie", classeEstabelecimentoXmlPAF == null ? ((classeEstabelecimentoXmlPAF = carregaClasse("com.fensaro.util.geradorXmlPaf.EstabelecimentoXmlPAF"))) : classeEstabelecimentoXmlPAF, "ie");
            xStream.aliasField("NumeroCredenciamento", classePafEcfXmlPAF == null ? ((classePafEcfXmlPAF = carregaClasse("com.fensaro.util.geradorXmlPaf.PafEcfXmlPAF")))
                : classePafEcfXmlPAF, "numeroCredenciamento");
            xStream.aliasField("DataReferencia", classeDadosEstoqueXmlPAF == null ? ((classeDadosEstoqueXmlPAF = carregaClasse("com.fensaro.util.geradorXmlPaf.DadosEstoqueXmlPAF")))
                : classeDadosEstoqueXmlPAF, "dataReferencia");
            // colecaoProdutos is a list, so it becomes a Produtos element whose children take the
            // Produto alias registered at the end.
            xStream.aliasField("Produtos", classeDadosEstoqueXmlPAF == null ? ((classeDadosEstoqueXmlPAF = carregaClasse("com.fensaro.util.geradorXmlPaf.DadosEstoqueXmlPAF"))) : classeDadosEstoqueXmlPAF, "colecaoProdutos");
            xStream.aliasField("Descricao", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "descricao");
            xStream.aliasField("CodigoGTIN", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "codigoGtin");
            xStream.aliasField("CodigoCEST", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "codigoCEST");
            xStream.aliasField("CodigoNCMSH", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "codigoNCM");
            xStream.aliasField("CodigoProprio", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "codigoProprio");
            xStream.aliasField("Quantidade", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "quantidade");
            xStream.aliasField("QuantidadeTotalAquisicao", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "quantidadeTotalAquisicao");
            xStream.aliasField("Unidade", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "unidade");
            xStream.aliasField("ValorUnitario", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "valorUnitario");
            xStream.aliasField("ValorTotalAquisicao", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "valorTotalAquisicao");
            xStream.aliasField("ValorTotalICMSDebitoFornecedor", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "valorTotalICMSDebitoFornecedor");
            xStream.aliasField("ValorBaseCalculoICMSST", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "valorBaseCalculoICMSST");
            xStream.aliasField("ValorTotalICMSST", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "valorTotalICMSST");
            xStream.aliasField("SituacaoTributaria", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "situacaoTributaria");
            xStream.aliasField("Aliquota", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "aliquota");
            xStream.aliasField("IsArredondado", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "isArredondado");
            xStream.aliasField("Ippt", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "ippt");
            xStream.aliasField("SituacaoEstoque", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque, "situacaoEstoque");
            // Without this alias, each list item would be written under its fully qualified class
            // name.
            xStream.alias("Produto", classeProdutoXmlPAFEstoque == null ? ((classeProdutoXmlPAFEstoque = carregaClasse("com.fensaro.util.geradorXmlPaf.ProdutoXmlPAFEstoque")))
                : classeProdutoXmlPAFEstoque);
            MensagemXmlPAF mensagemXmlPAF = new MensagemXmlPAF();
            mensagemXmlPAF.setEstabelecimentoXmlPAF(estabelecimentoXmlPAF);
            mensagemXmlPAF.setPafEcfXmlPAF(pafEcfXmlPAF);
            mensagemXmlPAF.setDadosEstoqueXmlPAF(dadosEstoqueXmlPAF);
            // XStream writes Mensagem as the root element, and the concatenation below nests it as
            // <Estoque Versao="1.0"><Mensagem>...</Mensagem></Estoque>.
            String xmlGerado = xStream.toXML(mensagemXmlPAF);
            xmlGerado = (new StringBuffer()).append(xmlInicial).append(xmlGerado).append(xmlFinal).toString();
            CSIDebug.println(xmlGerado);
            // The reference date set by geraXML also determines the file name, through
            // AnalisadorPAFECF.getNomeArquivo.
            String dataReferencia = dadosEstoqueXmlPAF.getDataReferencia();
            String nomeArquivo = AnalisadorPAFECF.getNomeArquivo(dataReferencia, 1);
            String diretorio = AnalisadorPAFECF.DIR_XML_ESTOQUE_PAF;
            // mkdir creates only the last path element, and its result is not checked. If the
            // directory still does not exist, the FileWriter below throws and the exception is
            // only logged.
            File dir = new File(diretorio);
            if(!dir.isDirectory())
                dir.mkdir();
            File arquivoGerado = new File((new StringBuffer()).append(diretorio).append(File.separator).append(nomeArquivo).toString());
            File arquivoTemporario = new File((new StringBuffer()).append(diretorio).append(File.separator).append("temp_").append(nomeArquivo).toString());
            // The unsigned XML goes to a temp_ prefixed file in the same directory. FileWriter
            // uses the platform default charset and overwrites any earlier file with that name.
            FileWriter writer = new FileWriter(arquivoTemporario);
            writer.write(xmlGerado);
            writer.close();
            // assinarXML, inherited from GeradorXMLPAF, receives the temporary file as source and
            // the final file as target. The temporary file is deleted only if that call returns
            // normally.
            assinarXML(arquivoTemporario, arquivoGerado);
            arquivoTemporario.delete();
        }
        catch(UnsupportedEncodingException e)
        {
            // UnsupportedEncodingException must be caught before IOException, its superclass, or
            // this handler would be unreachable and the code would not compile.
            CSIDebug.println(e);
        }
        catch(IOException e)
        {
            CSIDebug.println(e);
        }
        catch (Exception e)
        {
            CSIDebug.println(e);
        }
    }

    /**
     * Returns true as soon as montaXML has been called, even if no file was written. Returns false
     * when any step before that throws an Exception.
     */
    public static boolean geraXML(ControladorPerifericos control, Componente componente)
    {
        try
        {
            String codigoLoja = componente.getConfiguracao().getCodigoLoja();
            CADBancoLojas banco = null;
            CadastroLoja cadastro = null;
            Loja loja = null;            
            // The store is looked up in the cache first and only on a miss in the database, inside
            // a transaction on the store bank.
            try {
                banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
                cadastro = componente.getConcentradorCadastros().getCadastroLoja();            	            
            	banco.beginTransaction(6);
            	loja = cadastro.buscaCache(new ChaveString(codigoLoja));
                if (loja == null) loja = cadastro.busca(new ChaveString(codigoLoja));
            	
                banco.commitTransaction();
            }
            catch (Exception e) {
            	// If the lookup fails, any error from the rollback, including a null banco, is
            	// ignored and loja stays null. The first loja access below then throws
            	// NullPointerException, and the method returns false.
            	try {banco.rollbackTransaction();} catch (Exception el) {}
				CSIDebug.println(e);
			}                        
            
            EstabelecimentoXmlPAF estabelecimentoXmlPAF = new EstabelecimentoXmlPAF();
            estabelecimentoXmlPAF.setIe(loja.getInscricaoEstadual());
            PafEcfXmlPAF pafEcfXmlPAF = new PafEcfXmlPAF();
            // The credential depends on the store's state (UF) and goes through completeStringZERO
            // with length 15 before it is stored.
            pafEcfXmlPAF.setNumeroCredenciamento(StringUtil.completeStringZERO(AnalisadorPAFECF.getCredenciamentoPAF(loja.getEndereco().getUF()), 15));
            DadosEstoqueXmlPAF dadosReducaoZXmlPAF = new DadosEstoqueXmlPAF();
            Data dataAtual = new Data();
            // The reference date and the request's end date come from the same Data instance, so
            // both are computed from one captured moment.
            dadosReducaoZXmlPAF.setDataReferencia(FormatadorDataHora.formataData(dataAtual.getDataInicioMesAnterior(), "aaaa/mm/dd", "-"));
            // A non-numeric or null TIMEOUT_CONSULTA_MOVIMENTO_ECF makes parseLong throw, which
            // ends the method with false before anything is sent.
            long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MOVIMENTO_ECF"));
            String ipServer = ParametrosUploadTransacao.getConstante("IP").getDescricao();
            String portaServer = ParametrosUploadTransacao.getConstante("PORTA").getDescricao();
            Servico serv = new Servico(new Host(ipServer), portaServer);
            MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(8);
            mensagem.setNumeroLoja(loja.getCodigo());
            mensagem.setDataFim(dataAtual.getDataFimMesAnterior());
            // The call waits up to timeOut. A reply of another type fails the cast, and a null
            // reply fails at getResultadoConsulta; both cases return false.
            RespostaSolicitacaoRelatorioFiscal resp = (RespostaSolicitacaoRelatorioFiscal)SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);
            
            // The products are copied into a new ArrayList, so later changes to the reply's
            // collection do not reach the XML.
            dadosReducaoZXmlPAF.setColecaoProdutos(new ArrayList<>(resp.getResultadoConsulta()));
            
            montaXML(estabelecimentoXmlPAF, pafEcfXmlPAF, dadosReducaoZXmlPAF, componente);
            return true;
        }
        catch(Exception e)
        {
            CSIDebug.println(e);
        }
        return false;
    }

    // Carrega a classe pelo nome; classe ausente vira NoClassDefFoundError
    static Class carregaClasse(String nomeClasse)
    {
        try
        {
            Class retorno = Class.forName(nomeClasse);
            return retorno;
        }
        catch(ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * These fields are null until montaXML first runs; after that they are shared by every later
     * call.
     */
    static Class classeMensagemXmlPAF;
    static Class classeEstabelecimentoXmlPAF;
    static Class classePafEcfXmlPAF;
    static Class classeDadosEstoqueXmlPAF;
    static Class classeProdutoXmlPAFEstoque;
}
