/*
 * Wraps the PAF validation and send calls of the web service facade, and drives the upload of
 * pending Estoque or Redução Z files from a local directory. The four validar/enviar wrappers call
 * one facade method each and return its result text, or an empty string when the response is null
 * or the call throws. transmissaoArquivos walks a directory, unzips or zips each file, validates
 * its XML and shows the result, cuts the dates and CNPJ out of the XML text, sends the zipped
 * content and deletes files. Two helpers create directories and count pending files.
 */
package com.fensaro.util.analisadores.webservice;

import com.cliente.altsa.paf.EnviarEstoqueResponse;
import com.cliente.altsa.paf.EnviarReducaoZResponse;
import com.cliente.altsa.paf.ValidarEstoqueResponse;
import com.cliente.altsa.paf.ValidarReducaoZResponse;
import com.fensaro.components.Componente;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.sefaz.AnalisadorPAFECF;
import com.fensaro.util.criptografia.AssinaturaDigitalSefaz;
import com.belrelia.service.FachadaComunicacaoWS;

import java.io.File;

import javax.swing.JOptionPane;
import javax.xml.datatype.XMLGregorianCalendar;

public class AnalisadorWebServicePAF {

    /**
     * Built from File.separator with no drive, so on Unix this is /p2k/bin/recibosPAF and on
     * Windows it resolves against the current drive.
     */
    private static final String DIR_RECIBOS_PAF = new StringBuffer().append(File.separator).append("p2k").append(File.separator).append("bin").append(File.separator).append("recibosPAF").toString();
    /**
     * transmissaoArquivos compares its directory argument to this exact string to choose the
     * Estoque branch; any other string, even an equivalent path spelled differently, goes to
     * Redução Z.
     */
    private static String DIR_XML_ESTOQUE_PAF = new StringBuffer().append(File.separator).append("p2k").append(File.separator).append("bin").append(File.separator).append("xmlEstoque").toString();

    /**
     * Matched with indexOf > 0, so any name containing the suffix past its first character
     * matches, while a file named just ".zip" does not.
     */
    protected static final String EXTENSAO_ZIP = ".zip";
    protected static final String EXTENSAO_XML = ".xml";

    /**
     * Opening and closing tags used to cut values from the raw XML text; the constants ending in
     * an underscore hold the closing tags.
     */
    private static final String DATA_REFERENCIA_ = "</DataReferencia>";
    private static final String DATA_REFERENCIA  = "<DataReferencia>";
    private static final String CNPJ_            = "</Cnpj>";
    private static final String CNPJ             = "<Cnpj>";

    /**
     * Estoque files carry a start and end date; Redução Z files carry one DataReferencia.
     */
    private static final String DATA_REFERENCIA_FINAL_   = "</DataReferenciaFinal>";
    private static final String DATA_REFERENCIA_INICIAL_ = "</DataReferenciaInicial>";
    private static final String DATA_REFERENCIA_FINAL    = "<DataReferenciaFinal>";
    private static final String DATA_REFERENCIA_INICIAL  = "<DataReferenciaInicial>";

    /**
     * Exceptions from the facade call are printed and swallowed here, so an empty result means
     * either no response or a failed call.
     */
    public static String validarReducaoZ(String pXml, long time, boolean pShouldValidarPafEcfEEcf, String wsdlPAF) throws Exception {
        // This instance is replaced by the facade result before it is read.
        ValidarReducaoZResponse validarReducaoZResponse = new ValidarReducaoZResponse();
        String reducaoZResposta = "";

        try {
            validarReducaoZResponse = FachadaComunicacaoWS.getInstance().validarReducaoZ(pXml, time, pShouldValidarPafEcfEEcf, wsdlPAF);

            if (validarReducaoZResponse != null) {
                CSIDebug.println(new StringBuffer().append("AnalisadorWebServicePAF::").append(validarReducaoZResponse.getValidarReducaoZResult()).toString());
                reducaoZResposta = validarReducaoZResponse.getValidarReducaoZResult();
            }
        } catch (Exception e) {
            CSIDebug.println(new StringBuffer().append("AnalisadorWebServicePAF::").append(e).toString());
        }

        return reducaoZResposta;
    }

    /**
     * Same shape as validarReducaoZ, for stock XML: returns the service's result text, or an empty
     * string on a null response or a caught exception.
     */
    public static String validarEstoque(String pXml, long time, boolean pShouldValidarPafEcfEEcf, String wsdlPAF) throws Exception {
        ValidarEstoqueResponse validarEstoqueResponse = new ValidarEstoqueResponse();
        String estoqueResposta = "";

        try {
            validarEstoqueResponse = FachadaComunicacaoWS.getInstance().validarEstoque(pXml, time, pShouldValidarPafEcfEEcf, wsdlPAF);

            if (validarEstoqueResponse != null) {
                CSIDebug.println(new StringBuffer().append("AnalisadorWebServicePAF::").append(validarEstoqueResponse.getValidarEstoqueResult()).toString());
                estoqueResposta = validarEstoqueResponse.getValidarEstoqueResult();
            }
        } catch (Exception e) {
            CSIDebug.println(new StringBuffer().append("AnalisadorWebServicePAF::").append(e).toString());
        }

        return estoqueResposta;
    }

    /**
     * Sends zipped stock content with the CNPJ and date range; returns the service's text, or an
     * empty string on a null response or a caught exception.
     */
    public static String enviarEstoque(String pCnpjEstabelecimento, XMLGregorianCalendar pDataReferenciaInicial, XMLGregorianCalendar pDataReferenciaFinal, byte[] pXmlZipado, long time, String wsdlPAF) {
        EnviarEstoqueResponse enviarEstoqueResponse = new EnviarEstoqueResponse();
        String estoqueResposta = "";

        try {
            enviarEstoqueResponse = FachadaComunicacaoWS.getInstance().enviarEstoque(pCnpjEstabelecimento, pDataReferenciaInicial, pDataReferenciaFinal, pXmlZipado, time, wsdlPAF);

            if (enviarEstoqueResponse != null) {
                CSIDebug.println(new StringBuffer().append("AnalisadorWebServicePAF::").append(enviarEstoqueResponse.getEnviarEstoqueResult()).toString());
                estoqueResposta = enviarEstoqueResponse.getEnviarEstoqueResult();
            }
        } catch (Exception e) {
            CSIDebug.println(new StringBuffer().append("AnalisadorWebServicePAF::").append(e).toString());
        }

        return estoqueResposta;
    }

    /**
     * Takes the date before the CNPJ, the reverse of enviarEstoque's argument order.
     */
    public static String enviarReducaoZ(XMLGregorianCalendar pDataReferencia, String pCnpjEstabelecimento, byte[] pXmlZipado, long time, String wsdlPAF) {
        EnviarReducaoZResponse enviarReducaoZResponse = new EnviarReducaoZResponse();
        String reducaoZResposta = "";

        try {
            enviarReducaoZResponse = FachadaComunicacaoWS.getInstance().enviarReducaoZ(pDataReferencia, pCnpjEstabelecimento, pXmlZipado, time, wsdlPAF);

            if (enviarReducaoZResponse != null) {
                CSIDebug.println(new StringBuffer().append("AnalisadorWebServicePAF::").append(enviarReducaoZResponse.getEnviarReducaoZResult()).toString());
                reducaoZResposta = enviarReducaoZResponse.getEnviarReducaoZResult();
            }
        } catch (Exception e) {
            CSIDebug.println(new StringBuffer().append("AnalisadorWebServicePAF::").append(e).toString());
        }

        return reducaoZResposta;
    }

    /**
     * Valida e transmite os arquivos de Estoque ou de Redução Z do diretorio informado.
     * Retorna true se ao menos um envio foi aceito.
     */
    public static boolean transmissaoArquivos(String wsdlPAF, long timeOut, String diretorio, Componente componente) throws Exception {

        // diretorio must name an existing, readable directory: otherwise listFiles returns null
        // and the length read below throws NullPointerException.
        File diretorioXML = new File(diretorio);
        File arquivo;
        File[] fList = diretorioXML.listFiles();
        CSIDebug.println(new StringBuffer().append("Numero de arquivos no diretorio : ").append(fList.length).toString());
        // Set once any file's send result lacks "ERRO:"; later rejections do not reset it.
        boolean sucesso = false;

        for (int i = 0; i < fList.length; i++) {

            arquivo = fList[i];
            String filePathAndName = arquivo.getAbsolutePath();

            // A zip is unpacked first, and the XML path is then derived from the archive's name
            // with EXTENSAO_XML.
            if (arquivo.getName().indexOf(EXTENSAO_ZIP) > 0)
                ArquivoUtil.extraiZip(arquivo);

            File xmlFile = new File(ArquivoUtil.getFilePathAndNameByExt(arquivo, EXTENSAO_XML));

            // The whole XML as text, which the tag searches below scan.
            String xmlString = StringUtil.converteXmlParaString(xmlFile);

            //Se for o diretorio de Estoque, chama o Estoque; senão, a Redução Z
            if (diretorio.equals(DIR_XML_ESTOQUE_PAF)) {
                // Validation always runs with the flag true, and its result is only shown to the
                // operator; it does not stop the send below.
                String validarEstoqueResponse = AnalisadorWebServicePAF.validarEstoque(xmlString, timeOut, true, wsdlPAF);

                //Exibindo msg com o resultado da validação
                String msg = new StringBuffer().append("Validando o arquivo ").append(arquivo.getAbsoluteFile()).append("\n").append(validarEstoqueResponse).append("\n").toString();
                // A modal dialog with no parent, so the loop blocks here until the operator closes
                // it, once per file.
                JOptionPane.showMessageDialog(null, msg, "", JOptionPane.INFORMATION_MESSAGE);

                // Takes the text between the first opening and first closing tag: the start index
                // is the tag's position plus 23, the length of "<DataReferenciaInicial>". A
                // missing tag makes indexOf return -1, and substring then throws or cuts the wrong
                // range, which ends the whole loop because this method catches nothing.
                String dataInicial = xmlString.substring(xmlString.indexOf(DATA_REFERENCIA_INICIAL) + DATA_REFERENCIA_INICIAL.length(), xmlString.indexOf(DATA_REFERENCIA_INICIAL_));
                String dataFinal = xmlString.substring(xmlString.indexOf(DATA_REFERENCIA_FINAL) + DATA_REFERENCIA_FINAL.length(), xmlString.indexOf(DATA_REFERENCIA_FINAL_));
                // Same cut for the CNPJ; the opening tag "<Cnpj>" is 6 characters long.
                String cnpj = xmlString.substring(xmlString.indexOf(CNPJ) + CNPJ.length(), xmlString.indexOf(CNPJ_));

                // An XML input is compressed to a sibling zip, and filePathAndName switches to
                // that zip; for a zip input it keeps the original archive path.
                if (arquivo.getName().indexOf(EXTENSAO_XML) > 0) {
                    filePathAndName = ArquivoUtil.getFilePathAndNameByExt(arquivo, EXTENSAO_ZIP);
                    AnalisadorPAFECF.compactarParaZip(filePathAndName, arquivo.getAbsoluteFile().toString());
                }

                File zip = new File(filePathAndName);

                // Without the zip, nothing is sent and neither file is deleted, so the XML stays
                // in the directory.
                if (zip.exists()) {
                    // The archive is read through carregaBuffer and turned into bytes with the
                    // platform default charset.
                    StringBuffer sb = AssinaturaDigitalSefaz.carregaBuffer(zip);
                    byte[] bytes = sb.toString().getBytes();

                    // Both dates must be "yyyy-MM-dd" text; a ParseException from the conversion
                    // escapes transmissaoArquivos.
                    String enviarEstoque = AnalisadorWebServicePAF.enviarEstoque(cnpj, AnalisadorWebServiceNFE.stringToXMLGregorianCalendar(dataInicial), AnalisadorWebServiceNFE.stringToXMLGregorianCalendar(dataFinal), bytes, 40000, wsdlPAF);

                    // The check ignores case through toUpperCase, so "erro:" and "Erro:" also
                    // count as a rejection; only on a rejection does the zip stay in the
                    // directory, while the XML is deleted either way.
                    if (!enviarEstoque.toUpperCase().contains("ERRO:")) {

                        sucesso = true;
                        // Apaga o arquivo .zip
                        CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal::transmissaoArquivos::ArquivoZIP Deletado: ").append(zip.delete()).toString());
                    }
                    // Apaga o arquivo .xml
                    CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal::transmissaoArquivos::ArquivoXML Deletado: ").append(xmlFile.delete()).toString());
                    CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal::transmissaoArquivos::CNPJ: ").append(cnpj).toString());
                    CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal::transmissaoArquivos::Data Inicial: ").append(dataInicial).toString());
                    CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal::transmissaoArquivos::Data Inicial: ").append(dataFinal).toString());
                    CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal::transmissaoArquivos:: ").append(enviarEstoque).toString());
                }
            }
            else {
                // Every directory other than DIR_XML_ESTOQUE_PAF takes this branch.
                String validarReducaoZResponse = AnalisadorWebServicePAF.validarReducaoZ(xmlString, timeOut, true, wsdlPAF);

                //Exibindo msg com o resultado da validação
                String msg = new StringBuffer().append("Validando o arquivo ").append(arquivo.getAbsoluteFile()).append("\n").append(validarReducaoZResponse).append("\n").toString();
                JOptionPane.showMessageDialog(null, msg, "", JOptionPane.INFORMATION_MESSAGE);

                // The closing ">" in "<DataReferencia>" keeps it from matching
                // "<DataReferenciaInicial>"; the value starts 16 characters after the tag.
                String dataReferencia = xmlString.substring(xmlString.indexOf(DATA_REFERENCIA) + DATA_REFERENCIA.length(), xmlString.indexOf(DATA_REFERENCIA_));
                String cnpj = xmlString.substring(xmlString.indexOf(CNPJ) + CNPJ.length(), xmlString.indexOf(CNPJ_));

                if (arquivo.getName().indexOf(EXTENSAO_XML) > 0) {
                    filePathAndName = ArquivoUtil.getFilePathAndNameByExt(arquivo, EXTENSAO_ZIP);
                    AnalisadorPAFECF.compactarParaZip(filePathAndName, arquivo.getAbsoluteFile().toString());
                }

                File zip = new File(filePathAndName);

                if (zip.exists()) {
                    StringBuffer sb = AssinaturaDigitalSefaz.carregaBuffer(zip);
                    byte[] bytes = sb.toString().getBytes();

                    String enviarReducaoZ = AnalisadorWebServicePAF.enviarReducaoZ(AnalisadorWebServiceNFE.stringToXMLGregorianCalendar(dataReferencia), cnpj, bytes, timeOut, wsdlPAF);

                    // Same acceptance rule as the Estoque branch: a result without "ERRO:" in any
                    // case sets sucesso and deletes the zip.
                    if (!enviarReducaoZ.toUpperCase().contains("ERRO:")) {
                        sucesso = true;
                        // Apaga o arquivo .zip
                        CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal::transmissaoArquivos::ArquivoZIP Deletado: ").append(zip.delete()).toString());
                    }

                    //Apaga o arquivo .xml
                    CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal::transmissaoArquivos::ArquivoXML Deletado: ").append(xmlFile.delete()).toString());
                    CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal::transmissaoArquivos::CNPJ: ").append(cnpj).toString());
                    CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal::transmissaoArquivos::Data Referencia: ").append(dataReferencia).toString());
                    CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal::transmissaoArquivos:: ").append(enviarReducaoZ).toString());
                }

            }
        }

        return sucesso;
    }

    /**
     * mkdir creates only the last level, so this does nothing unless /p2k/bin already exists.
     */
    public static void criaDiretorioRecibosPAF() {
        try {
            CSIDebug.println(new StringBuffer().append("AnalisadorWebServicePAF::criaDiretorioRecibosPAF: ").append("Tenta criar diretorio recibosPAF!").toString());

            File dirRecibosPAF = new File(DIR_RECIBOS_PAF);

            if (!dirRecibosPAF.exists()) {
                dirRecibosPAF.mkdir();
                CSIDebug.println(new StringBuffer().append("AnalisadorWebServicePAF::criaDiretorioRecibosPAF: ").append("Criado o diretorio recibosPAF!").toString());
            }
        } catch (Exception e) {
            CSIDebug.println(new StringBuffer().append("AnalisadorWebServicePAF::criaDiretorioRecibosPAF: ").append("nao foi poss\u00edvel criar diretorio recibosPAF!").toString());
            CSIDebug.println(e);
        }
    }

    /**
     * Counts every entry in the directory, whatever its extension, after creating its last level
     * if it is missing; if listFiles returns null, the exception is caught and 0 is returned.
     */
    public static int verificaQtdArquivosPendentesEstoqueReducaoZPAF(String diretorio) {
        int qtd = 0;

        File diretorioXML = new File(diretorio);

        if (!diretorioXML.exists()) {
            diretorioXML.mkdir();
            CSIDebug.println(new StringBuffer().append("AnalisadorWebServicePAF::criaDiretorioRecibosPAF: ").append("Criado o diretorio ").append(diretorioXML).toString());
        }

        File[] fList = diretorioXML.listFiles();

        try {
            qtd = fList.length;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return qtd;
    }
}
