package com.fensaro.util.analisadores.sefaz;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.geradorXmlPaf.GeradorXMLPAFEstoque;
import com.fensaro.util.analisadores.webservice.AnalisadorWebServicePAF;
import com.thoughtworks.xstream.XStream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Bloco X do PAF-ECF: os arquivos XML de estoque (mensal) e de reducao Z gerados pelo PDV, seus
 * nomes e diretorios, a compactacao para envio, a transmissao pelo servico do PAF, a consulta dos
 * recibos e as regras por UF (credenciamento, perfil de requisitos) lidas dos parametros gerais.
 */
public final class AnalisadorPAFECF
{
    /** Diretorio dos XML de estoque ainda nao transmitidos (relativo ao diretorio do PDV). */
    public static final String DIR_XML_ESTOQUE_PAF = "xmlEstoque";

    /** Diretorio dos XML de reducao Z ainda nao transmitidos (relativo ao diretorio do PDV). */
    public static final String DIR_XML_REDUCAO_Z_PAF = "xmlReducaoZ";

    private static final int TIPO_ESTOQUE = 1;

    private static final String EXTENSAO_ASSINADO = ".xml.signed";

    private static final String PREFIXO_TEMPORARIO = "temp_";

    private static final long TIMEOUT_PADRAO_WS = 40000;

    private static final int TIMEOUT_PADRAO_MENSAGEM = 5000;

    private static final int QTD_MINIMA_PADRAO_PENDENTES = 1;

    private static final int DIAS_LIMITE_PADRAO_BLOCO_X = 10;

    private AnalisadorPAFECF()
    {
    }

    /** O parametro geral do PDV, ou padrao quando nao esta configurado. */
    private static String getParametro(String nome, String padrao)
    {
        try
        {
            if (ParametrosGeraisPDV.existeConstante(nome))
                return ParametrosGeraisPDV.getDescricao(nome).trim();
        }
        catch (Exception e)
        {
            CSIDebug.println(e);
        }
        return padrao;
    }

    private static int getParametroInt(String nome, int padrao)
    {
        try
        {
            return Integer.parseInt(getParametro(nome, String.valueOf(padrao)));
        }
        catch (NumberFormatException e)
        {
            return padrao;
        }
    }

    /**
     * Nome do arquivo assinado de um dia (tipo 2, reducao Z) ou mes (tipo 1, estoque) de
     * referencia aaaa-mm-dd: Estoque-aaaa-mm-dd.xml.signed ou ReducaoZ-aaaa-mm-dd.xml.signed.
     */
    public static String getNomeArquivo(String dataReferencia, int tipo)
    {
        return new StringBuffer().append(tipo == TIPO_ESTOQUE ? "Estoque-" : "ReducaoZ-").append(dataReferencia)
                .append(EXTENSAO_ASSINADO).toString();
    }

    /** O caminho do arquivo com extensaoAntiga (se a tiver) trocada por novaExtensao. */
    public static String removerExtensaoEAddNova(File arquivo, String novaExtensao, String extensaoAntiga)
    {
        String caminho = arquivo.getAbsolutePath();
        if (caminho.endsWith(extensaoAntiga))
            caminho = caminho.substring(0, caminho.length() - extensaoAntiga.length());
        return caminho + novaExtensao;
    }

    /** Grava em arquivoZip um zip com o arquivo (com seu nome simples). */
    public static void compactarParaZip(String arquivoZip, String arquivo) throws IOException
    {
        File origem = new File(arquivo);
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(arquivoZip));
        try
        {
            zip.putNextEntry(new ZipEntry(origem.getName()));
            InputStream entrada = new FileInputStream(origem);
            try
            {
                byte[] buffer = new byte[8192];
                int lidos;
                while ((lidos = entrada.read(buffer)) > 0)
                    zip.write(buffer, 0, lidos);
            }
            finally
            {
                entrada.close();
            }
            zip.closeEntry();
        }
        finally
        {
            zip.close();
        }
    }

    /** Apaga do diretorio os arquivos temporarios (temp_) que uma geracao interrompida deixou. */
    public static void deletarBackupXmlPAF(String diretorio)
    {
        File[] arquivos = new File(diretorio).listFiles();
        if (arquivos == null)
            return;
        for (int i = 0; i < arquivos.length; i++)
        {
            if (arquivos[i].isFile() && arquivos[i].getName().startsWith(PREFIXO_TEMPORARIO))
                CSIDebug.println("AnalisadorPAFECF::deletarBackupXmlPAF:: " + arquivos[i] + " apagado: "
                        + arquivos[i].delete());
        }
    }

    /** UF da loja do componente. */
    public static String getUF(Componente componente)
    {
        return componente.getConfiguracao().getLoja().getEndereco().getUF();
    }

    /** Se a loja do componente esta na Paraiba (programa Paraiba Legal). */
    public static boolean isParaibaLegal(Componente componente)
    {
        return "PB".equalsIgnoreCase(getUF(componente));
    }

    /** Numero de credenciamento do PAF-ECF na UF (parametro CREDENCIAMENTO_PAF_uf; "" sem ele). */
    public static String getCredenciamentoPAF(String uf)
    {
        return getParametro("CREDENCIAMENTO_PAF_" + uf, "");
    }

    /** Perfil de requisitos do PAF-ECF na UF (parametro PERFIL_REQUISITO_PAF_uf; "" sem ele). */
    public static String retornaPerfilDeRequisito(String uf)
    {
        return getParametro("PERFIL_REQUISITO_PAF_" + uf, "");
    }

    /** Se a transmissao dos arquivos de estoque e de reducao Z esta ligada (parametro S/N). */
    public static boolean verificaAtivacaoTransmissaoEstoqueReducaoZ()
    {
        return "S".equalsIgnoreCase(getParametro("ATIVA_TRANSMISSAO_ESTOQUE_REDUCAO_Z", "N"));
    }

    /** Quantos arquivos pendentes de envio bloqueiam o uso do PDV. */
    public static int getQtdMinimaArquivosBlocoXPendentes()
    {
        return getParametroInt("QTD_MINIMA_ARQUIVOS_BLOCO_X_PENDENTES", QTD_MINIMA_PADRAO_PENDENTES);
    }

    /** Arquivos aguardando envio no diretorio do tipo (1 estoque, 2 reducao Z). */
    public static int verificarQtdArquivosPendentesEstoqueReducaoZPAF(int tipo)
    {
        return AnalisadorWebServicePAF.verificaQtdArquivosPendentesEstoqueReducaoZPAF(
                tipo == TIPO_ESTOQUE ? DIR_XML_ESTOQUE_PAF : DIR_XML_REDUCAO_Z_PAF);
    }

    /**
     * Se algum arquivo do diretorio espera envio ha mais dias que o limite (parametro
     * DIAS_LIMITE_ENVIO_BLOCO_X).
     */
    public static boolean verificarDiasEmissaoBlocoX(String diretorio)
    {
        File[] arquivos = new File(diretorio).listFiles();
        if (arquivos == null)
            return false;
        long limite = System.currentTimeMillis()
                - getParametroInt("DIAS_LIMITE_ENVIO_BLOCO_X", DIAS_LIMITE_PADRAO_BLOCO_X) * 24L * 60L * 60L * 1000L;
        for (int i = 0; i < arquivos.length; i++)
        {
            if (arquivos[i].isFile() && !arquivos[i].getName().startsWith(PREFIXO_TEMPORARIO)
                    && arquivos[i].lastModified() < limite)
                return true;
        }
        return false;
    }

    /** Gera o arquivo de estoque do mes anterior. */
    public static void geraArquivosBlocoX(Componente componente)
    {
        CSIDebug.println("AnalisadorPAFECF::geraArquivosBlocoX:: estoque gerado: "
                + GeradorXMLPAFEstoque.geraXML(componente.getPerifericos(), componente));
    }

    /**
     * Transmite os arquivos pendentes do tipo (1 estoque, 2 reducao Z) pelo servico do PAF
     * (parametros URL_WSDL_PAF e TIMEOUT_ACESSO_WEBSERVICE_PAF); com exibeMensagem, o resultado e
     * mostrado ao operador. Devolve se algum envio foi aceito.
     */
    public static boolean transmitirArquivosXml(Componente componente, int tipo, boolean exibeMensagem)
    {
        boolean sucesso = false;
        try
        {
            String wsdl = getParametro("URL_WSDL_PAF", null);
            long timeOut = Long.parseLong(getParametro("TIMEOUT_ACESSO_WEBSERVICE_PAF", String.valueOf(TIMEOUT_PADRAO_WS)));
            String diretorio = tipo == TIPO_ESTOQUE ? DIR_XML_ESTOQUE_PAF : DIR_XML_REDUCAO_Z_PAF;
            if (new File(diretorio).isDirectory())
                sucesso = AnalisadorWebServicePAF.transmissaoArquivos(wsdl, timeOut, diretorio, componente);
        }
        catch (Exception e)
        {
            CSIDebug.println(e);
        }
        if (exibeMensagem)
            exibeMensagemComTimeOut(sucesso ? "Arquivos transmitidos." : "Arquivos nao transmitidos.");
        return sucesso;
    }

    /**
     * Consulta na SEFAZ da UF a situacao do processamento do arquivo do recibo: envia a mensagem
     * de consulta ao servico do parametro URL_CONSULTA_RECIBO_BLOCO_X_uf e devolve o XML da
     * resposta.
     */
    public static String consultarReciboSefaz(String numeroRecibo, String uf) throws Exception
    {
        String endereco = getParametro("URL_CONSULTA_RECIBO_BLOCO_X_" + uf, null);
        if (endereco == null)
            throw new Exception("Servico de consulta de recibo do Bloco X nao configurado para " + uf);
        String consulta = new StringBuffer().append("<Manutencao Versao=\"1.0\"><Mensagem><Recibo>")
                .append(numeroRecibo).append("</Recibo></Mensagem></Manutencao>").toString();
        HttpURLConnection conexao = (HttpURLConnection) new URL(endereco).openConnection();
        conexao.setConnectTimeout((int) TIMEOUT_PADRAO_WS);
        conexao.setReadTimeout((int) TIMEOUT_PADRAO_WS);
        conexao.setDoOutput(true);
        conexao.setRequestMethod("POST");
        conexao.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        OutputStream saida = conexao.getOutputStream();
        try
        {
            saida.write(consulta.getBytes("UTF-8"));
        }
        finally
        {
            saida.close();
        }
        InputStream entrada = conexao.getInputStream();
        try
        {
            ByteArrayOutputStream resposta = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int lidos;
            while ((lidos = entrada.read(buffer)) > 0)
                resposta.write(buffer, 0, lidos);
            return new String(resposta.toByteArray(), "UTF-8");
        }
        finally
        {
            entrada.close();
        }
    }

    /** Os campos da resposta (elemento Resposta) de uma consulta de recibo. */
    public static RespostaXmlPaf resgatarRecibo(String xml)
    {
        XStream xStream = new XStream();
        xStream.allowTypes(new Class[] {RespostaXmlPaf.class});
        xStream.ignoreUnknownElements();
        xStream.alias(RespostaXmlPaf.RESPOSTA_TAG, RespostaXmlPaf.class);
        String resposta = xml;
        int inicio = xml.indexOf("<" + RespostaXmlPaf.RESPOSTA_TAG);
        int fim = xml.lastIndexOf("</" + RespostaXmlPaf.RESPOSTA_TAG + ">");
        if (inicio >= 0 && fim > inicio)
            resposta = xml.substring(inicio, fim + RespostaXmlPaf.RESPOSTA_TAG.length() + 3);
        RespostaXmlPaf retorno = (RespostaXmlPaf) xStream.fromXML(resposta);
        if (retorno.getSituacaoProcessamentoCodigo() == null)
            retorno.setSituacaoProcessamentoCodigo("");
        return retorno;
    }

    /** Mostra a mensagem ao operador e espera que ele a feche. */
    public static void exibeMensagem(String mensagem)
    {
        JOptionPane.showMessageDialog(null, mensagem, "", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Mostra a mensagem ao operador; ela se fecha sozinha depois do tempo do parametro
     * TIMEOUT_MENSAGEM_PAF (milissegundos).
     */
    public static void exibeMensagemComTimeOut(String mensagem)
    {
        final JDialog dialogo = new JOptionPane(mensagem, JOptionPane.INFORMATION_MESSAGE).createDialog("");
        Timer timer = new Timer(getParametroInt("TIMEOUT_MENSAGEM_PAF", TIMEOUT_PADRAO_MENSAGEM), new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dialogo.dispose();
            }
        });
        timer.setRepeats(false);
        timer.start();
        dialogo.setVisible(true);
        timer.stop();
    }
}
